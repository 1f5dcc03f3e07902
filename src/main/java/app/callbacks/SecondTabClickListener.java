/*
 * Click handler for the download progress tab: it records tab 1 as selected, shows the selected
 * form of the progress icon and the plain form of the other three, replaces the fragment container
 * with a new DownloadProgressFragment, then runs the shared tab animation.
 */
package app.callbacks;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.dialog.DownloadProgressFragment;

public class SecondTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SecondTabClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.selectedTab = 1;
        MainActivity.browserTabIcon.setImageResource(R.drawable.browser_icon);
        this.activity.progressTabIcon.setImageResource(R.drawable.progress_icon_select);
        this.activity.downloadedTabIcon.setImageResource(R.drawable.downloaded_icon);
        MainActivity.newTabIcon.setImageResource(R.drawable.new_tab_icon);
        // Each click builds a new fragment instance rather than reusing an existing one.
        DownloadProgressFragment newInstance = new DownloadProgressFragment();
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        // Zero ids disable enter and exit animations; commit below applies the swap asynchronously
        // on the main thread.
        transaction.setCustomAnimations(0, 0);
        transaction.replace(R.id.fragment_container, newInstance);
        transaction.commit();
        this.activity.applyTabAnimation(MainActivity.tabAnimation);
    }
}
