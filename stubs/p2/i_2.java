/*
 * Stand-in for the ad network's load error, handed to an interstitial's load callback.
 */
package p2;

public final class i_2 {

    public final String message;

    public i_2(String message) {
        this.message = message;
    }
}
