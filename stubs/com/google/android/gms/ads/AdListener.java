// Stand-in for the Google Mobile Ads listener: a() when an ad is closed, d() when one is loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void d() {
    }
}
