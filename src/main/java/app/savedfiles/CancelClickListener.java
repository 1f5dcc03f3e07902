/*
 * Closes the confirmation dialog it was built with when its cancel button is tapped, leaving the
 * file and the list untouched.
 */
package app.savedfiles;

import all.video.downloader.freevideodownloader.Wallet.WalletActivity;

import android.app.AlertDialog;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelClickListener(WalletActivity activity, AlertDialog dialog) {
        this.dialog=dialog   ;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
