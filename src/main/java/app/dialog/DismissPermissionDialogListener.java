/*
 * Cancel handler for the storage-permission rationale dialog; it only closes the dialog and
 * ignores the fragment passed in.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * Dismisses the dialog it is attached to.
 */
public class DismissPermissionDialogListener implements DialogInterface.OnClickListener {
    public DismissPermissionDialogListener(CompletedFragment completedFragment) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
