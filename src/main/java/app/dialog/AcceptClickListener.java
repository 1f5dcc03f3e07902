/*
 * Handles the consent dialog's accept button: it closes the dialog without ending the task, then
 * records acceptance in shared preferences.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.view.View;

public final class AcceptClickListener implements View.OnClickListener {
    public final AcceptDialogFragment dialogFragment;

    public AcceptClickListener(AcceptDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(View v) {
        // Cleared before dismiss(), because AcceptDialogFragment.onDismiss reads this flag and
        // would finish the task if it were true.
        this.dialogFragment.accepted = false;
        this.dialogFragment.dismiss();
        SharedPreferences.Editor editor = this.dialogFragment.requireContext()
                .getSharedPreferences("all.video.downloader.freevideodownloader", 0).edit();
        // The SAVE flag set to true records the consent; apply() writes it in the background, and
        // mode 0 is MODE_PRIVATE.
        editor.putBoolean("SAVE", true);
        editor.apply();
    }
}
