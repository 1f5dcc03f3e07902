/*
 * Opens the tab chooser's options popup anchored on the tapped view, with the items of
 * choose_tabs_options_menu routed to ChooseTabsMenuItemListener.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public final class ChooseTabsMenuListener implements View.OnClickListener {
    public final ChooseTabsDialogFragment fragment;

    public ChooseTabsMenuListener(ChooseTabsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Built on each click, so every tap gets a new popup and a new item listener bound to the
        // same chooser.
        PopupMenu popupMenu = new PopupMenu(this.fragment.getContext(), v);
        popupMenu.getMenuInflater().inflate(R.menu.choose_tabs_options_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new ChooseTabsMenuItemListener(this.fragment));
        // shows the popup; fails when the anchor view is missing
        popupMenu.show();
    }
}
