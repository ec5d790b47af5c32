/*
 * Stand-in for the ad network's event listener: onAdLoaded is called when a banner has loaded,
 * which the stand-in AdView never does.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
