/*
 * Dismisses the tab chooser without picking a tab and clears tabChosen. When the chooser sits in
 * fragment_container rather than showing as a dialog, it puts a new BrowseFragment back in its
 * place.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.view.View;

public final class DisableAdListener implements View.OnClickListener {
    public final ChooseTabsDialogFragment fragment;

    public DisableAdListener(ChooseTabsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.tabChosen = false;
        this.fragment.dismiss();
        // Placed in fragment_container the chooser took the browser's place, so the browser comes back.
        if (!this.fragment.getShowsDialog()) {
            this.fragment.getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new BrowseFragment()).commit();
        }
    }
}
