/*
 * Stand-in for the ad network's event listener: onLoaded is called when a banner has loaded,
 * which the stand-in AdView never does.
 */
package ads;

public interface AdEventListener {

    void onLoaded();
}
