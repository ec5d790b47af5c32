/*
 * Stand-in for the ad network's interstitial load callback: onAdFailedToLoad gets the load error,
 * onAdLoaded the loaded ad.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public abstract void onAdFailedToLoad(LoadAdError adError);

    public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
