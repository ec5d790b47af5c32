/*
 * Stand-in for the ad network's load error, handed to an interstitial's load callback.
 */
package com.google.android.gms.ads;

public final class LoadAdError {

    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
