/*
 * Stand-in for the ad network's load request: no ad network is reachable here, so a request
 * carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
