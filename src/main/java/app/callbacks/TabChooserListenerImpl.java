package app.callbacks;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import app.listeners.TabChooserListener;

/**
 * Told when the tab chooser closes: the new-tab icon of the bottom bar is no longer selected,
 * and when a tab was chosen the browser icon is, since the browser now shows that tab.
 */
public class TabChooserListenerImpl implements TabChooserListener {

    /**
     * Only static icons are touched, so MainActivity must have run onCreate first; tab 0 is the
     * browser.
     */
    public void onDialogDismiss(boolean tabChosen) {
        MainActivity.newTabIcon.setImageResource(R.drawable.new_tab_icon);
        if (tabChosen) {
            MainActivity.selectedTab = 0;
            MainActivity.browserTabIcon.setImageResource(R.drawable.browser_icon_select);
        }
    }
}
