/*
 * Swaps a new ChooseTabsDialogFragment into fragment_container as an ordinary fragment rather than
 * a dialog, the case DisableAdListener detects with getShowsDialog().
 */
package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class OpenFragmentClickListener implements View.OnClickListener {
    public final BrowseFragment fragment;

    public OpenFragmentClickListener(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // The transaction is built on the manager obtained from the fragment, then committed with
        // commit().
        FragmentManager manager = this.fragment.requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // commit() runs the replacement asynchronously and throws if the activity has already
        // saved its state.
        transaction.replace(R.id.fragment_container, new ChooseTabsDialogFragment());
        transaction.commit();
    }
}
