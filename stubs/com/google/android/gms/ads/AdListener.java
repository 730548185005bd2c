// Stand-in for the Google Mobile Ads listener: onAdClosed when an ad is closed, onAdLoaded when
// one is loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
