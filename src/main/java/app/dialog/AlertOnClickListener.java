/*
 * Handles the consent dialog's remove button by showing a non-cancelable alert, whose Ok button
 * goes through ConfirmDismissListener to set accepted and dismiss the fragment.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.app.AlertDialog;
import android.view.View;

public final class AlertOnClickListener implements View.OnClickListener {
    public final AcceptDialogFragment dialogFragment;

    public AlertOnClickListener(AcceptDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(View v) {
        // setCancelable(false) stops back presses and outside taps from closing the alert, so Ok
        // is the only way out.
        new AlertDialog.Builder(this.dialogFragment.getContext()).setTitle("Alert")
                .setMessage(this.dialogFragment.getResources().getString(R.string.AlertMessage))
                .setPositiveButton("Ok", new ConfirmDismissListener(this.dialogFragment)).setCancelable(false).show();
    }
}
