/*
 * Click handler for the new-tab button: it shows the selected form of the new-tab icon and the
 * plain form of the other three, opens a ChooseTabsDialogFragment through ThumbnailUtils.show,
 * then runs the shared tab animation. Unlike the other tab handlers it leaves selectedTab
 * unchanged and does not replace the fragment container.
 */
package app.callbacks;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.dialog.ChooseTabsDialogFragment;
import app.utils.ThumbnailUtils;

public class NewTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NewTabClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.browserTabIcon.setImageResource(R.drawable.browser_icon);
        this.activity.progressTabIcon.setImageResource(R.drawable.progress_icon);
        this.activity.downloadedTabIcon.setImageResource(R.drawable.downloaded_icon);
        MainActivity.newTabIcon.setImageResource(R.drawable.new_tab_icon_selected);
        ChooseTabsDialogFragment chooseTabsDialogFragment = new ChooseTabsDialogFragment();
        // The style has to be set before the dialog is shown, because it is applied when the
        // dialog is created.
        chooseTabsDialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyDialogTheme);
        ThumbnailUtils.show(this.activity.getSupportFragmentManager(), chooseTabsDialogFragment);
        this.activity.applyTabAnimation(MainActivity.tabAnimation);
    }
}
