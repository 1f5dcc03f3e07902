/*
 * Runnable that hides a progress bar and puts the stored message into a text view; any exception
 * thrown while doing so is printed and dropped.
 */
package app.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressUpdateRunnable implements Runnable {
    public final ProgressBar progressBar;
    public final TextView textView;
    public final String text;

    public ProgressUpdateRunnable(BrowseFragment fragment, ProgressBar progressBar, TextView textView, String text) {
        this.progressBar = progressBar;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            this.progressBar.setVisibility(View.GONE);
            this.textView.setText(this.text);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
