package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class OpenFragmentClickListener2 implements View.OnClickListener {

    public final BrowseFragment fragment;

    /** <p>Dialog dismissed on click</p>*/
    public final h.f.c.a.a.b dialog;

    // Replaces the fragment container with the tabs fragment, then closes the dialog
    public final void onClick(View view) {
        Fragment file = this.fragment;
        AppCompatDialog dialog = this.dialog;
        FragmentManager manager = file.requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, new ChooseTabsDialogFragment());
        // The transaction is committed before the dialog is dismissed, and it replaces whatever is
        // in the container.
        transaction.commit();
        dialog.dismiss();
    }

    public OpenFragmentClickListener2(BrowseFragment fragment, h.f.c.a.a.b dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
