/*
 * Starts the wallet activity through the fragment, then dismisses the dialog it was built with.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.Wallet.WalletActivity;

import android.content.Intent;
import android.view.View;

public final class OpenWalletClickListener implements View.OnClickListener {

    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment has been detached, and in
        // that case the dialog stays open.
        fragment.startActivity(new Intent(fragment.requireActivity(), WalletActivity.class));
        dialog.dismiss();
    }

    public OpenWalletClickListener(BrowseFragment fragment, h.f.c.a.a.b dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final BrowseFragment fragment;

    /** <p>Dialog dismissed on click</p>*/
    public final h.f.c.a.a.b dialog;
}
