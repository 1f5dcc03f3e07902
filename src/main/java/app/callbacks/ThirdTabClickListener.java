/*
 * Click handler for the completed downloads tab: it records the selected tab, shows the selected
 * form of the downloaded icon and the plain form of the others, replaces the fragment container
 * with a new CompletedFragment, and runs the shared tab animation.
 */
package app.callbacks;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.dialog.CompletedFragment;

public class ThirdTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ThirdTabClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // The value written for this tab is 3, not 2, so any code that reads selectedTab must
        // match on 3 for it.
        MainActivity.selectedTab = 3;
        MainActivity.browserTabIcon.setImageResource(R.drawable.browser_icon);
        this.activity.progressTabIcon.setImageResource(R.drawable.progress_icon);
        this.activity.downloadedTabIcon.setImageResource(R.drawable.downloaded_icon_select);
        MainActivity.newTabIcon.setImageResource(R.drawable.new_tab_icon);
        CompletedFragment newInstance = new CompletedFragment();
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        // Zero ids mean no enter or exit animation for the swap.
        transaction.setCustomAnimations(0, 0);
        transaction.replace(R.id.fragment_container, newInstance);
        transaction.commit();
        this.activity.applyTabAnimation(MainActivity.tabAnimation);
    }
}
