package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.view.View;

/**
 * Shows the tab chooser's options popup, anchored to the clicked view.
 */
public final class ChooseTabsMenuListener implements View.OnClickListener {
    public final ChooseTabsDialogFragment fragment;

    public ChooseTabsMenuListener(ChooseTabsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        g.b.i.n0 popupMenu = new g.b.i.n0(this.fragment.l(), v);
        new g.b.h.f_2(popupMenu.a).inflate(R.menu.choose_tabs_options_menu, popupMenu.b);
        // Menu item clicks go to ChooseTabsMenuItemListener.
        popupMenu.e = new ChooseTabsMenuItemListener(this.fragment);
        // shows the popup; fails when the anchor view is missing
        if (!popupMenu.d.f()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }
}
