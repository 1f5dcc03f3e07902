/*
 * Click handler for the video player screen that only writes a diagnostic line to the log: it
 * passes a fixed series of strings to m_2.P in order and logs a message for the first one that
 * returns true, or "onCreate: no" when none does.
 */
package app.callbacks;

import all.video.downloader.freevideodownloader.Activity.Video_Player_Activity;

import android.util.Log;
import android.view.View;

import g.v.m_2;

import java.util.Objects;

public final class VideoPlayerClickListener implements View.OnClickListener {
    public final Video_Player_Activity activity;

    public VideoPlayerClickListener(Video_Player_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Video_Player_Activity playerActivity = this.activity;
        // Throws NullPointerException if the listener was built with a null activity, before
        // anything is logged.
        Objects.requireNonNull(playerActivity);
        String tag = Video_Player_Activity.LOG_TAG;
        String str;
        if (m_2.P("Default")) {
            str = "onCreate: yes";
        } else if (!m_2.P("Game Over")) {
            if (m_2.P("Leaderboard")) {
                str = "onCreate: yes location leader board";
            } else if (!m_2.P("Game Over")) {
                // Checked in order Home Screen, IAP Store, GItem Store, Main Menu; the first true
                // result picks the message.
                str = m_2.P("Home Screen") ? "onCreate: yes home screen" : m_2.P("IAP Store") ? "onCreate: yes iap store" : m_2.P("GItem Store") ? "onCreate: yes item store" : m_2.P("Main Menu") ? "onCreate: yes main menu" : "onCreate: no";
            } else {
                str = "onCreate: yes game over";
            }
        } else {
            str = "onCreate: yes game over";
        }
        Log.i(tag, str);
    }
}
