// Stand-in: the ad listener under its short name, as the fragments call it.
package com.google.android.gms.ads;

public abstract class a_2 extends AdListener {
}
