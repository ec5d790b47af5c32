/*
 * Stand-in for the ad network's load request: no ad network is reachable here, so a request
 * carries nothing.
 */
package ads;

public final class AdLoadRequest {

    public AdLoadRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
