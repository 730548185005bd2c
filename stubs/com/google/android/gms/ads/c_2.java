// Stand-in: the ad request and its builder under their short names, as the fragments call them.
package com.google.android.gms.ads;

import android.os.Bundle;

public class c_2 extends AdRequest {
    public static class a_2 extends AdRequest.Builder {
        public a_2 a(Class<?> adapterClass, Bundle extras) {
            addNetworkExtrasBundle(adapterClass, extras);
            return this;
        }

        @Override
        public c_2 a() {
            return new c_2();
        }
    }
}
