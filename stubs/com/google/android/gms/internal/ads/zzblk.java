// Stand-in for Google Mobile Ads' native ad options parcel.
package com.google.android.gms.internal.ads;

public class zzblk {
    public zzblk(int a, boolean b, int c, boolean d, int e, Object f, boolean g, int h) {
    }
}
