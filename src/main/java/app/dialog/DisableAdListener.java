package app.dialog;

import android.view.View;

/**
 * Closes the tab chooser without asking for a new tab.
 */
public final class DisableAdListener implements View.OnClickListener {
    public final ChooseTabsDialogFragment fragment;

    public DisableAdListener(ChooseTabsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.tabChosen = false;
        this.fragment.dismiss();
    }
}
