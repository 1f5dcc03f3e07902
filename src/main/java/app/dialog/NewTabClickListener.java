package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * Opens a fresh browse tab from the tab chooser.
 */
public final class NewTabClickListener implements View.OnClickListener {
    public final ChooseTabsDialogFragment fragment;

    public NewTabClickListener(ChooseTabsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        BrowseFragment browseFragment = new BrowseFragment();
        Bundle bundle = new Bundle();
        // The flag in the arguments tells the new BrowseFragment to add a tab rather than reuse
        // one.
        bundle.putBoolean("addNewTab", true);
        // Arguments are attached before the fragment is committed.
        browseFragment.B0(bundle);
        // Set before dismissing so the dismissal logic sees that a new tab was requested.
        this.fragment.newTabRequested = true;
        this.fragment.M0(false, false);
        FragmentManager manager = this.fragment.h().o();
        g.n.b.a transaction = new g.n.b.a(manager);
        transaction.g(R.id.fragment_container, browseFragment);
        transaction.d();
    }
}
