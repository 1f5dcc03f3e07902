/*
 * Runs when the MoPub SDK reports that it has finished initializing. It builds a Facebook native
 * ad renderer from the view ids in fb_nativeads_layout and creates the fragment's MoPubNative with
 * the ad unit id resource and the fragment's adHolderNativeListener. It then registers the
 * renderer on that MoPubNative. The results are stored in the BrowseFragment's facebookAdRenderer
 * and mopubNative fields, so ad requests made through them have to wait for this callback. Any
 * exception is logged and swallowed, which leaves the remaining steps undone.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.util.Log;

import com.mopub.common.SdkInitializationListener;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.RequestParameters;

import java.util.EnumSet;

public class AdInitListener implements SdkInitializationListener {
    public final BrowseFragment fragment;

    public AdInitListener(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInitializationFinished() {
        try {
            Log.i("ActionBottomDialog", "onInitializationFinished: ");

            EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                    RequestParameters.NativeAdAsset.SPONSORED);

            // Maps ids in fb_nativeads_layout to the title, body, media, icon, ad choices
            // container, sponsored label and call-to-action views.
            FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.fb_nativeads_layout)
                    .titleId(R.id.native_ad_title).textId(R.id.native_ad_body).mediaViewId(R.id.native_ad_media)
                    .adIconViewId(R.id.native_ad_icon).adChoicesRelativeLayoutId(R.id.ad_choices_container)
                    .advertiserNameId(R.id.native_ad_sponsored_label).callToActionId(R.id.native_ad_call_to_action).build());
            this.fragment.facebookAdRenderer = facebookAdRenderer;
            // requireActivity() throws if the fragment is detached by the time the SDK finishes;
            // the catch below absorbs that.
            this.fragment.mopubNative = new MoPubNative(this.fragment.requireActivity(), this.fragment.getString(R.string.MopubnativeAdUnitId), this.fragment.adHolderNativeListener);
            // Must come after both assignments, since it reads facebookAdRenderer back from the
            // fragment.
            this.fragment.mopubNative.registerAdRenderer(this.fragment.facebookAdRenderer);

            new RequestParameters.Builder().desiredAssets(desiredAssets).build();

        } catch (Exception e) {
            Log.i("ActionBottomDialog", "onInitializationFinished: " + e.toString());
            e.printStackTrace();
        }
    }
}
