/*
 * Colors the two buttons of the delete confirmation once the dialog is showing: the positive
 * button red and the negative button in the top_bar color. The buttons are taken from the stored
 * dialog rather than from the callback argument. The colors are resolved through adapter.context,
 * so the adapter must already have created a row.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.R;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class DeleteDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final CompletedDownloadsAdapter adapter;

    public DeleteDialogShowListener(CompletedDownloadsAdapter adapter, AlertDialog alertDialog) {
        this.adapter = adapter;
        dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(adapter.context.getResources().getColor(R.color.red));
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(adapter.context.getResources().getColor(R.color.top_bar));
    }
}
