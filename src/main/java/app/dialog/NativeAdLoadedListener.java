/*
 * Called when a native ad has loaded. When the loading check on the fragment's adLoader comes back
 * false and the fragment is attached, it inflates the medium template, adds it to
 * nativeAdContainer and fills it through BrowseFragment.populateNativeAdView; otherwise it only
 * logs.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;

import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdLoadedListener implements h.g.b.b.a.z.b.c {
    public final BrowseFragment dialog;

    public NativeAdLoadedListener(BrowseFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(h.g.b.b.a.z.b unifiedNativeAd) {
        Log.i("ActionBottomDialog", "onNativeAdLoaded: ");

        // Ask the ad loader whether it is still loading
        h.g.b.b.a.d_2 adLoader = dialog.adLoader;
        boolean loading;
        try {
            loading = adLoader.c.g();
        } catch (RemoteException e) {
            h.g.b.b.a.u.a.Q2("Failed to check if ad is loading.", e);
            // A RemoteException counts as not loading, so the ad is still shown.
            loading = false;
        }

        if (!loading) {
            // Show the ad.
            if (dialog.isAdded()) {
                NativeAdView b ;
                try {
                    LayoutInflater inflater = dialog.getLayoutInflater();
                    // The container is passed for layout parameters only, with attachToRoot false,
                    // because the view is added explicitly on the next line.
                    b= (NativeAdView) inflater
                            .inflate(R.layout.gnt_medium_template_view, dialog.nativeAdContainer, false);
                    dialog.nativeAdContainer.addView(b);
                    BrowseFragment.populateNativeAdView(dialog, unifiedNativeAd, b);
                }catch (NullPointerException e){
                    Log.i("ActionBottomDialog", "onNativeAdLoaded: "+e.getMessage());
                }

            }
        } else {
            Log.i("ActionBottomDialog", "onNativeAdLoaded: loading");
        }
    }
}
