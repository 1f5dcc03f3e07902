/*
 * Swaps the tabs fragment into the main container through a fragment transaction, then dismisses
 * the dialog.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class TopSheetSwitchTabListener implements View.OnClickListener {

    public final BrowseFragment fragment;

    /** <p>Dialog dismissed on click</p>*/
    public final h.f.c.a.a.b dialog;

    // Replaces the fragment container with the tabs fragment, then closes the dialog
    public final void onClick(View view) {
        FragmentManager manager = this.fragment.requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whatever fragment sits in R.id.fragment_container, and the transaction
        // is not added to the back stack, so Back does not return to that fragment.
        transaction.replace(R.id.fragment_container, new ChooseTabsDialogFragment());
        transaction.commit();
        dialog.dismiss();
    }

    public TopSheetSwitchTabListener(BrowseFragment fragment, h.f.c.a.a.b dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
