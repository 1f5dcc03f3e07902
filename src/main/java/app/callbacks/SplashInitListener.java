/*
 * When the MoPub SDK reports that initialization has finished, starts loading the splash screen's
 * interstitial ad, so the load waits for the SDK.
 */
package app.callbacks;

import all.video.downloader.freevideodownloader.Activity.Splash;

import com.mopub.common.SdkInitializationListener;

public class SplashInitListener implements SdkInitializationListener {
    public final Splash splashActivity;

    public SplashInitListener(Splash splash) {
        this.splashActivity = splash;
    }

    @Override
    public void onInitializationFinished() {
        // The splash screen's interstitialAd must already be non-null when this callback fires.
        this.splashActivity.interstitialAd.load();
    }

}
