/*
 * Holds the launch screen for 5 seconds and then either shows a MoPub interstitial or opens
 * MainActivity. onCreate starts the Facebook and MoPub ad SDKs, creates the interstitial and posts
 * a delayed check on the handler. Several paths start MainActivity and finish: the check finding
 * no ready ad, a MoPub dismissal, and a dismissal or load failure reported to chartboostListener.
 * When MoPub reports a failure, onInterstitialFailed starts a new thread. That thread hands
 * chartboostListener, the app id and signature strings and "Default" to m_2 calls. Two isFinishing
 * checks keep a later path from opening MainActivity a second time.
 */
package all.video.downloader.freevideodownloader.Activity;

import all.video.downloader.freevideodownloader.App;
import all.video.downloader.freevideodownloader.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.callbacks.SplashInitListener;

import com.facebook.ads.AudienceNetworkAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import androidx.appcompat.app.AppCompatActivity;
import g.v.m_2;

import h.d.a.j.a.d_2;
import h.d.a.s;
import h.d.a.u;

public class Splash extends AppCompatActivity implements MoPubInterstitial.InterstitialAdListener {

    /**
     * Tag for every log line written by this activity and its listener, taken from the class name.
     */
    public static final String LOG_TAG = Splash.class.getSimpleName();

    /**
     * Created in onCreate with this activity as its listener. The timer runnable reads it to
     * choose between showing the ad and moving on.
     */
    public MoPubInterstitial interstitialAd;

    /**
     * Created with no looper argument while the activity is being built on the main thread, so the
     * delayed runnable runs there. onDestroy clears it.
     */
    public final Handler timer = new Handler();

    /**
     * Passed to m_2.c0 only in onInterstitialFailed. Each should* method returns true for any
     * location. Only the interstitial load failure and the interstitial dismissal leave the
     * splash; every other callback only logs.
     */
    public final h.d.a.e_2 chartboostListener = new h.d.a.e_2() {
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.i(LOG_TAG, "Should display interstitial at " + location + "?");
            return true;
        }

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            Log.i(LOG_TAG, "Should display rewarded video at " + location + "?");
            return true;
        }

        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i(LOG_TAG, "Should request interstitial at " + location + "?");
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.d(LOG_TAG, "Interstitial cached at " + location);
        }

        @Override
        public void didFailToLoadInterstitial(String location, h.d.a.h.a.b error) {
            Log.i(LOG_TAG, "Interstitial failed to load at " + location + " with error: " + error.name());
            // Both fallback requests fail here; once the splash has left, MainActivity is not opened again.
            if (isFinishing()) return;
            startActivity(new Intent(Splash.this, MainActivity.class));
            finish();
        }

        @Override
        public void didDismissInterstitial(String location){
            startActivity(new Intent(Splash.this, MainActivity.class));
            finish();
            Log.d(LOG_TAG, "Interstitial dismissed at " + location);
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            Log.d(LOG_TAG, "Rewarded video dismissed at " + location);
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.d(LOG_TAG, "Interstitial closed at " + location);
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            Log.d(LOG_TAG, "Rewarded video closed at " + location);
        }

        @Override
        public void didClickInterstitial(String location) {
            Log.d(LOG_TAG, "Interstitial clicked at " + location);
        }

        @Override
        public void didClickRewardedVideo(String location) {
            Log.d(LOG_TAG, "Rewarded video clicked at " + location);
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            Log.d(LOG_TAG, "Did cache rewarded video " + location);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, h.d.a.h.a.b error) {
            Log.i(LOG_TAG, "Rewarded Video failed to load at " + location + " with error: " + error.name());
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            Log.i(LOG_TAG, "Rewarded video completed at " + location + "for reward: " + reward);
        }

        @Override
        public void willDisplayInterstitial(String location) {
            Log.d(LOG_TAG, "Will display interstitial at " + location);
        }

        @Override
        public void willDisplayVideo(String location) {
            Log.d(LOG_TAG, "Will display video at " + location);

        }

        @Override
        public void didDisplayInterstitial(String location) {
            Log.d(LOG_TAG, "Interstitial displayed at " + location);
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            Log.d(LOG_TAG, "Rewarded video displayed at " + location);
        }

        @Override
        public void didInitialize() {
            Log.i(LOG_TAG, "Chartboost SDK is initialized and ready!");
        }

        @Override
        public void didFailToRecordClick(String uri, h.d.a.h.a.a_2 event) {
            Log.i(LOG_TAG, "Failed to record click " + (uri == null ? "null" : uri) + ", error: " + event.name());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Init Facebook Ads
        AudienceNetworkAds.initialize(this);

        // Initialize the MoPub SDK.
        final SdkConfiguration.Builder builder = App.sdkConfigurationBuilder;
        if (builder != null) {
            // MoPub is initialized only when App supplied a configuration builder. When the
            // builder is null the interstitial below is still created.
            MoPub.initializeSdk(this, builder.build(), new SplashInitListener(this));
        }

        // Creating an interstitial Ad
        interstitialAd = new MoPubInterstitial(this, "YOUR_MOPUB_AD_UNIT_ID");
        // Registering this activity routes the ad's failure to onInterstitialFailed and its
        // dismissal to onInterstitialDismissed.
        interstitialAd.setInterstitialAdListener(this);

        // Timer for showing the ad in 5 seconds
        timer.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isFinishing()) return; // a failed ad has already opened MainActivity
                // If no ad is ready at 5000 ms, the splash moves straight on instead of waiting
                // longer. If the ad is shown, navigation is left to onInterstitialDismissed.
                if(interstitialAd.isReady()){
                    interstitialAd.show();
                } else{
                    startActivity(new Intent(Splash.this, MainActivity.class));
                    finish();
                }
            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        // A null token drops every pending message. This stops the delayed runnable from showing
        // an ad or starting MainActivity after the activity is destroyed, for example when the
        // user backs out within the 5 seconds.
        timer.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Nothing happens on load, because the timer polls isReady at 5 seconds instead of showing the
     * ad as soon as it arrives.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // The fallback sequence runs on a separate thread and uses the application context instead
        // of the activity. Its outcome returns through chartboostListener, whose failure and
        // dismissal handlers end the splash.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String CHARTBOOST_APP_ID = getString(R.string.CHARTBOOST_APP_ID);
                String APP_SIGNATURE_ID = getString(R.string.APP_SIGNATURE_ID);
                m_2.n(getApplicationContext(), new d_2(d_2.a.BEHAVIORAL));
                m_2.n(getApplicationContext(), new h.d.a.j.a.a(h.d.a.j.a.a.a_2.OPT_IN_SALE));
                m_2.c0(chartboostListener);
                m_2.f0(getApplicationContext(), CHARTBOOST_APP_ID, APP_SIGNATURE_ID);
                h.d.a.g.a.a_2 consent = h.d.a.g.a.a_2.ALL;
                consent.toString();
                s config = new s(7);
                config.r = consent;
                u.f(config);
                m_2.v("Default");
                m_2.e0("Default");
            }
        }).start();
    }

    /**
     * Showing the ad needs no action here, because the splash stays in place until the ad is
     * dismissed.
     */
    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // The splash is left only after the user closes the MoPub ad, so the ad covers the
        // hand-off to MainActivity.
        startActivity(new Intent(Splash.this, MainActivity.class));
        finish();
    }
}
