/*
 * Shows the video player layout. While creating the screen it runs the same m_2 sequence that
 * Splash uses as a fallback, but here it runs on the main thread and ends with m_2.e0("Default")
 * alone. Its chartboostListener returns true to every should* prompt and otherwise only logs, so
 * no callback changes the screen. The play button's behavior lives in VideoPlayerClickListener,
 * which receives this activity.
 */
package all.video.downloader.freevideodownloader.Activity;

import all.video.downloader.freevideodownloader.R;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import app.callbacks.VideoPlayerClickListener;

import androidx.appcompat.app.AppCompatActivity;
import g.v.m_2;

import h.d.a.j.a.d_2;
import h.d.a.s;
import h.d.a.u;

public class Video_Player_Activity extends AppCompatActivity {

    /**
     * Tag for every log line from this activity and its listener, taken from the class name.
     */
    public static final String LOG_TAG = Video_Player_Activity.class.getSimpleName();

    /**
     * Bound in onCreate from R.id.btn and null until then.
     */
    public Button playButton;

    /**
     * Has the same callbacks as the listener in Splash. Here the interstitial failure and
     * dismissal only log instead of opening MainActivity, so this screen stays in place whatever
     * the ad outcome.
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
            // Only logs. error.name() is called without a null check, so a null error would throw
            // here.
            Log.i(LOG_TAG, "Interstitial failed to load at " + location + " with error: " + error.name());
        }

        @Override
        public void didDismissInterstitial(String location){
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
        // The layout must be set before findViewById runs. Otherwise playButton would be null and
        // setOnClickListener below would throw.
        setContentView(R.layout.activity_video__player_);

        playButton = findViewById(R.id.btn);

        // These calls run synchronously inside onCreate on the main thread, so the screen's first
        // frame waits until every one of them returns.
        String CHARTBOOST_APP_ID = getString(R.string.CHARTBOOST_APP_ID);
        String APP_SIGNATURE_ID = getString(R.string.APP_SIGNATURE_ID);
        // Both objects go to m_2.n with the application context, in the same order as in the
        // Splash fallback.
        m_2.n(getApplicationContext(), new d_2(d_2.a.BEHAVIORAL));
        m_2.n(getApplicationContext(), new h.d.a.j.a.a(h.d.a.j.a.a.a_2.OPT_IN_SALE));
        m_2.c0(chartboostListener);
        m_2.f0(getApplicationContext(), CHARTBOOST_APP_ID, APP_SIGNATURE_ID);
        h.d.a.g.a.a_2 consent = h.d.a.g.a.a_2.ALL;
        consent.toString();
        s config = new s(7);
        config.r = consent;
        u.f(config);
        // Unlike the Splash fallback, m_2.v("Default") is not called here; only m_2.e0 receives
        // the "Default" string.
        m_2.e0("Default");

        // ON CLICK PLAY
        playButton.setOnClickListener(new VideoPlayerClickListener(this));
    }
}
