package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.util.Log;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

/**
 * Fallback: when the Google ad fails to load, a MoPub native ad is requested instead.
 */
public class AdLoadFailListener extends h.g.b.b.a.c {
    public final BrowseFragment dialog;

    public AdLoadFailListener(BrowseFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void c(h.g.b.b.a.k_2 error) {
        Log.i("ActionBottomDialog", "onAdFailedToLoad: " + error.toString());
        // Only proceed while the fragment is still attached, since the request needs its context
        // and resources.
        if (dialog.isAdded()) {
            // MoPubNative object is instantiated with the ad unit id from the string resources
            MoPubNative moPubNative = new MoPubNative(dialog.requireContext(), dialog.getString(R.string.MopubnativeAdUnitId), dialog);
            // ViewBinder object is created and has views from the layout associated with it
            ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_native_layout_two)
                    .mainImageId(R.id.ad_image)
                    .titleId(R.id.ad_title)
                    .textId(R.id.ad_body)
                    .callToActionId(R.id.ad_call_to_action)
                    .build();
            // The ViewBinder is associated with a MoPubStaticNativeAdRenderer, which will eventually render the
            // ad into the layout.
            MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                    viewBinder);

            // MoPubAdRenderer is added to the MoPubNative object
            moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);


            // Only these assets are asked for; the renderer binds image, title, text and
            // call-to-action, so icon and sponsored text are requested but not bound.
            moPubNative.makeRequest(new RequestParameters.Builder()
                    .desiredAssets(EnumSet.of(
                            RequestParameters.NativeAdAsset.TITLE,
                            RequestParameters.NativeAdAsset.TEXT,
                            RequestParameters.NativeAdAsset.ICON_IMAGE,
                            RequestParameters.NativeAdAsset.MAIN_IMAGE,
                            RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                            RequestParameters.NativeAdAsset.SPONSORED))
                    .build());
        }
    }


}
