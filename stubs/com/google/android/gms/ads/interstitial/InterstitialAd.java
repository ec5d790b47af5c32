/*
 * Stand-in for the ad network's interstitial ad: load always answers "no ad" through the
 * callback, and show shows the ad.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No ad: no ad network is reachable"));
    }

    public abstract void show(Activity activity);
}
