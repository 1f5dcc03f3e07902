/*
 * Replaces fragment_container with a new BrowseFragment whose arguments carry addNewTab set to
 * true, after marking tabChosen on the chooser and dismissing it.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class NewTabClickListener implements View.OnClickListener {
    public final ChooseTabsDialogFragment fragment;

    public NewTabClickListener(ChooseTabsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        BrowseFragment browseFragment = new BrowseFragment();
        Bundle bundle = new Bundle();
        // The arguments are attached before the transaction commits, since setArguments is meant
        // to be called before the fragment is added.
        bundle.putBoolean("addNewTab", true);
        browseFragment.setArguments(bundle);
        this.fragment.tabChosen = true;
        this.fragment.dismiss();
        FragmentManager manager = this.fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, browseFragment);
        transaction.commit();
    }
}
