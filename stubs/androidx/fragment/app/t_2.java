/*
 * Stand-in for the ad network's interstitial load callback: l gets the load error, m the loaded
 * ad.
 */
package androidx.fragment.app;

import p2.i_2;

public abstract class t_2 {

    public abstract void l(i_2 adError);

    public abstract void m(Object ad);
}
