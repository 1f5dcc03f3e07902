/*
 * Boots the app under Robolectric with native graphics, starting from the entry activity named by
 * the "entry" system property, then follows each activity that the current one starts inside the
 * app's own package until none is left. The last activity's texts, plus those of a dialog still
 * showing, are gathered by a recursive view walk. Its decor view is drawn into a 480 by 800 PNG
 * under target/. Every activity reached is set up and then given six seconds of main-looper time
 * before the next hop is looked for.
 */
package all.video.downloader.freevideodownloader;

import app.dialog.MainScreen;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): starts the app from its launcher activity, or from the entry activity
 * named by -Dentry=..., lets it run, and reports the activity showing, the texts in view and a PNG
 * of the screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Runs MainScreen.freshTabs before every test, ahead of any activity being built.
     */
    @Before
    public void freshTabs() {
        MainScreen.freshTabs();
    }

    /**
     * Tries the Activity, WAStatus and Wallet subpackages of the app package in that order, so
     * "Splash" resolves to the first of those packages holding a Splash class. The misses of these
     * tries are swallowed.
     */
    static Class<?> entryClass(String name) throws ClassNotFoundException {
        String base = "all.video.downloader.freevideodownloader.";
        for (String pkg : new String[]{"Activity.", "WAStatus.", "Wallet."}) {
            try {
                return Class.forName(base + pkg + name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        // Last try: the name as a full class name, so -Dentry can also carry one; only this
        // lookup's ClassNotFoundException escapes and fails the test.
        return Class.forName(name);
    }

    /**
     * Builds the activity named by the intent's component, runs it through setup, then lets the
     * paused main looper run up to six seconds of posted work, so delayed posts that start the
     * next screen have fired before the caller checks. The cast holds only when that class is an
     * Activity.
     */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        Activity activity = Robolectric.buildActivity((Class<Activity>) entryClassOf(intent), intent).setup().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        return activity;
    }

    /**
     * A missing class is rethrown unchecked, so start needs no throws clause.
     */
    static Class<?> entryClassOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds the non-empty text of each shown TextView under v to out, depth first in child order. A
     * hidden view ends the walk for its whole subtree. Buttons are included since they extend
     * TextView.
     */
    static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Forces an exact 480 by 800 layout so the image has a fixed size whatever the emulated
     * display, then draws into an ARGB bitmap and writes target/<name>.png. FileOutputStream does
     * not create the target directory, so it must already exist.
     */
    static File screenshot(View root, String name) throws Exception {
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/" + name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    @Test
    public void start() throws Exception {
        String entry = System.getProperty("entry", "Splash");
        Activity activity = start(new Intent(RuntimeEnvironment.getApplication(), entryClass(entry)));
        // follow what the screens start, as a user sees them open in turn
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null
                && next.getComponent() != null && next.getComponent().getPackageName()
                .equals(RuntimeEnvironment.getApplication().getPackageName()); ) {
            // Each hop replaces activity, so the report describes the last screen reached; an
            // intent without a component, or aimed at another package, ends the walk.
            activity = start(next);
        }
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        // A dialog has its own window outside the activity's decor view, so a showing one is
        // walked separately and its texts follow the activity's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) texts(dialog.getWindow().getDecorView(), texts);
        // Only the activity's decor view is drawn, so a dialog on top is not in the PNG.
        File png = screenshot(activity.getWindow().getDecorView(), "screen-" + entry);
        System.out.println("Activity showing: " + activity.getClass().getName());
        System.out.println("Texts in view: " + texts);
        System.out.println("Screenshot: " + png.getPath());
        assertNotNull(activity);
        // The size check asks for more than 1000 bytes of PNG output.
        assertTrue(png.length() > 1000);
    }
}
