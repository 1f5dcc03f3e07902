package app.dialog;

import android.content.DialogInterface;

/**
 * Positive-button handler for the leave confirmation.
 */
public final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public final AcceptDialogFragment dialogFragment;

    public ConfirmDismissListener(AcceptDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Must be set before dismiss() closes the fragment, since onDismiss reads it to decide whether
        // to finish the task.
        this.dialogFragment.accepted = true;
        this.dialogFragment.dismiss();
    }
}
