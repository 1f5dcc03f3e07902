/*
 * Initialization callback for the main screen; it only logs that initialization finished and
 * ignores the status it receives.
 */
package app.callbacks;

import all.video.downloader.freevideodownloader.Activity.MainActivity;

import android.util.Log;

public class MainInitListener implements h.g.b.b.a.v.c {
    public MainInitListener(MainActivity mainActivity) {
    }

    @Override
    public void a(h.g.b.b.a.v.b status) {
        Log.i(MainActivity.LOG_TAG, "onInitializationComplete: ");
    }
}
