package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * Replaces the fragment container content with the tab chooser.
 */
public final class OpenFragmentClickListener implements View.OnClickListener {
    public final BrowseFragment fragment;

    public OpenFragmentClickListener(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // The transaction is built on the manager obtained from the fragment, then committed with
        // d().
        FragmentManager manager = this.fragment.v0().o();
        g.n.b.a transaction = new g.n.b.a(manager);
        transaction.g(R.id.fragment_container, new ChooseTabsDialogFragment());
        transaction.d();
    }
}
