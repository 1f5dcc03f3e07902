package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class OpenFragmentClickListener2 implements View.OnClickListener {

    public final BrowseFragment fragment;

    /** <p>Dialog dismissed on click</p>*/
    public final h.f.c.a.a.b dialog;

    // Replaces the fragment container with the tabs fragment, then closes the dialog
    public final void onClick(View view) {
        g.n.b.l_2 file = this.fragment;
        g.b.c.t dialog = this.dialog;
        FragmentManager manager = file.v0().o();
        g.n.b.a transaction = new g.n.b.a(manager);
        transaction.g(R.id.fragment_container, new ChooseTabsDialogFragment());
        // The transaction is committed before the dialog is dismissed, and it replaces whatever is
        // in the container.
        transaction.d();
        dialog.dismiss();
    }

    public OpenFragmentClickListener2(BrowseFragment fragment, h.f.c.a.a.b dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
