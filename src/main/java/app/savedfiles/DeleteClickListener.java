/*
 * Handles the confirm button of the delete dialog: it removes the file at the stored path, reloads
 * the activity's file list, then closes the dialog.
 */
package app.savedfiles;

import all.video.downloader.freevideodownloader.Wallet.WalletActivity;

import android.app.AlertDialog;
import android.view.View;

import app.utils.FileUtils;

public class DeleteClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final WalletActivity activity;
    public final String path;

    public DeleteClickListener(WalletActivity activity, String path, AlertDialog dialog) {
        this.activity = activity;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FileUtils.delete(path);
        // Refreshing before dismissing means the list no longer shows the deleted entry once the
        // dialog is gone.
        activity.refreshFiles();
        dialog.dismiss();
    }
}
