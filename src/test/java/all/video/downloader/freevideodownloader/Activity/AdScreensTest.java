/*
 * Robolectric tests that the player and extra screens log their ad outcomes under their own tags,
 * and that ExtraClass puts a delivered native ad into its container.
 */
package all.video.downloader.freevideodownloader.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.video.downloader.freevideodownloader.R;

import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.callbacks.NativeAdLoadedListener;
import app.settings.f60;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    /**
     * Scans the log Robolectric captured for the tag. A prefix match lets the rest of the message
     * vary.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void playClickLogsThatNoAdLocationIsAvailable() {
        Video_Player_Activity activity = Robolectric.buildActivity(Video_Player_Activity.class).setup().get();
        activity.findViewById(R.id.btn).performClick();
        assertTrue(logged(Video_Player_Activity.LOG_TAG, "onCreate: no"));
    }

    @Test
    public void extraClassLogsItsAdFailure() {
        Robolectric.buildActivity(ExtraClass.class).setup();
        // Idling lets queued main-thread work run, so the failure callback has logged before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged(ExtraClass.LOG_TAG, "onAdFailedToLoad: Code: 3"));
    }

    @Test
    public void extraClassShowsADeliveredNativeAdInItsContainer() {
        ExtraClass activity = Robolectric.buildActivity(ExtraClass.class).setup().get();
        // A bare instance with an empty Assets is handed straight to the listener, with no load.
        // The container's first child must then be a NativeAdView.
        f60 ad = new f60();
        ad.a_4 = new f60.Assets();
        new NativeAdLoadedListener(activity).a(ad);
        FrameLayout container = activity.findViewById(R.id.native_containermainExtra);
        assertTrue(container.getChildAt(0) instanceof NativeAdView);
    }
}
