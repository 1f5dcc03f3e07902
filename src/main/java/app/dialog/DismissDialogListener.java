/*
 * Dismisses the AlertDialog held since construction on any click of the view it is attached to, so
 * each dialog needs its own instance.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i = BrowseFragment.requestCode;
        this.dialog.dismiss();
    }
}
