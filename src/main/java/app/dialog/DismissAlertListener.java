/*
 * Click handler that dismisses the AlertDialog passed to its constructor, so each dialog needs its
 * own instance.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;

public final class DismissAlertListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissAlertListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i = BrowseFragment.requestCode;
        this.dialog.dismiss();
    }
}
