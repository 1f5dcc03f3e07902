// Stand-in for Google Mobile Ads' native ad options parcel.
package com.google.android.gms.internal.ads;

public class zzblk {
    public zzblk(int versionCode, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
            int adChoicesPlacement, Object videoOptions, boolean customMuteThisAdRequested, int mediaAspectRatio) {
    }
}
