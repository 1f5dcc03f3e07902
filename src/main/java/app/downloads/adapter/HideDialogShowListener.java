/*
 * Colors the buttons of the hide confirmation when it appears: the positive button red and the
 * negative button top_bar. The buttons are looked up on the stored dialog. The colors are resolved
 * through adapter.context, so the adapter must have created a row before this runs.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.R;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class HideDialogShowListener implements DialogInterface.OnShowListener {
    public final CompletedDownloadsAdapter adapter;
    public final AlertDialog dialog;

    public HideDialogShowListener(CompletedDownloadsAdapter adapter, AlertDialog alertDialog) {
        this.adapter = adapter;
        dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons are colored only after show, because they do not exist before that.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(adapter.context.getResources().getColor(R.color.red));
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(adapter.context.getResources().getColor(R.color.top_bar));
    }
}
