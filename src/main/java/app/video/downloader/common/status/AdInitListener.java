package app.video.downloader.common.status;

import all.video.downloader.freevideodownloader.WAStatus.MainActivityWA;

import com.mopub.common.SdkInitializationListener;

/**
 * Loads the status screen's interstitial once the ad SDK has started.
 */
public class AdInitListener implements SdkInitializationListener {
    public final MainActivityWA activity;

    public AdInitListener(MainActivityWA activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationFinished() {
        // Runs only after the SDK has started, so interstitialAd must already be set on the
        // activity.
        this.activity.interstitialAd.load();
    }
}
