// Stand-in: the ad request and its builder under their short names, as the fragments call them.
package com.google.android.gms.ads;

import android.os.Bundle;

public class c_2 extends AdRequest {
    public static class a_2 extends AdRequest.Builder {
        private final c_2 request = new c_2();

        public a_2 a(Class<?> adapterClass, Bundle extras) {
            request.networkExtras.put(adapterClass, extras);
            return this;
        }

        @Override
        public c_2 a() {
            return request;
        }
    }
}
