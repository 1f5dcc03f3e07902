/*
 * Click handler for the browser tab: it records tab 0 as selected in MainActivity's static state,
 * shows the selected form of the browser icon and the plain form of the other three tab icons,
 * replaces the fragment container with a fresh BrowseFragment, then runs the shared tab animation.
 */
package app.callbacks;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.dialog.BrowseFragment;

public class FirstTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FirstTabClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // selectedTab is static, so any code that reads it afterwards sees the browser tab as
        // current.
        MainActivity.selectedTab = 0;
        MainActivity.browserTabIcon.setImageResource(R.drawable.browser_icon_select);
        this.activity.progressTabIcon.setImageResource(R.drawable.progress_icon);
        this.activity.downloadedTabIcon.setImageResource(R.drawable.downloaded_icon);
        MainActivity.newTabIcon.setImageResource(R.drawable.new_tab_icon);
        BrowseFragment newInstance = new BrowseFragment();
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        // Zero resource ids mean the fragment swap runs with no enter or exit animation.
        transaction.setCustomAnimations(0, 0);
        transaction.replace(R.id.fragment_container, newInstance);
        // commit schedules the replacement on the main thread rather than applying it at once, so
        // it has not yet happened when applyTabAnimation runs.
        transaction.commit();
        this.activity.applyTabAnimation(MainActivity.tabAnimation);
    }
}
