/*
 * Show hook for an AlertDialog opened from the completed downloads list: it colours the positive
 * button red and the negative button with the top_bar colour, taking resources from the adapter's
 * context.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.R;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogColorListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final CompletedDownloadsAdapter adapter;

    public DialogColorListener(CompletedDownloadsAdapter completedDownloadsAdapter, AlertDialog alertDialog) {
        this.adapter = completedDownloadsAdapter;
        this.dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // AlertDialog.getButton returns null before the dialog has been created, which is why the
        // colouring runs in onShow.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.adapter.context.getResources().getColor(R.color.red));
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.adapter.context.getResources().getColor(R.color.top_bar));
    }
}
