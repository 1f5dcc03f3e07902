/*
 * Callback that, when its c method is invoked with an error object, writes that error's string
 * form to the log under ExtraClass.LOG_TAG.
 */
package app.callbacks;

import all.video.downloader.freevideodownloader.Activity.ExtraClass;

import android.util.Log;

import h.g.b.b.a.k_2;

import java.util.Objects;

public class AdFailedListener extends h.g.b.b.a.c {
    public final ExtraClass extraActivity;

    public AdFailedListener(ExtraClass forExtra) {
        this.extraActivity = forExtra;
    }

    @Override
    public void c(k_2 error) {
        Log.i(ExtraClass.LOG_TAG, "onAdFailedToLoad: " + error.toString());
        ExtraClass extraClass = this.extraActivity;
        // Throws NullPointerException if the listener was built with a null activity; otherwise
        // the callback does nothing beyond the log line.
        Objects.requireNonNull(extraClass);
    }
}
