/*
 * Banner listener for a MoPub banner view whose callbacks have empty bodies, so clicks, expansion,
 * collapse, loads and failures change nothing in the app.
 */
package app.callbacks;

import all.video.downloader.freevideodownloader.Activity.MainActivity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class BannerListener implements MoPubView.BannerAdListener {
    /**
     * The activity argument is not stored; the listener holds no state.
     */
    public BannerListener(MainActivity mainActivity) {
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        String str = MainActivity.LOG_TAG;
    }
}
