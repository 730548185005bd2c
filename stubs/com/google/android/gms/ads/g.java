// Stand-in: the interstitial under its short name, as the fragments call it.
package com.google.android.gms.ads;

import android.content.Context;

public class g extends InterstitialAd {
    public g(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(a_2 adListener) {
        setAdListener(adListener);
    }

    public void a(c_2 adRequest) {
        loadAd(adRequest);
    }
}
