/*
 * Stand-in for the ad network's interstitial ad: a is the load, which always answers "no ad"
 * through the callback, and d shows the ad.
 */
package x2;

import android.app.Activity;
import android.content.Context;

import ads.AdLoadRequest;
import androidx.fragment.app.t_2;
import p2.i_2;

public abstract class a_2 {

    public static void a(Context context, String adUnitId, AdLoadRequest request, t_2 callback) {
        callback.l(new i_2("No ad: no ad network is reachable"));
    }

    public abstract void d(Activity activity);
}
