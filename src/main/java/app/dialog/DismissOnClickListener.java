/*
 * Stateless dialog button handler that dismisses whichever dialog fired the click, so the single
 * shared INSTANCE can serve any number of dialogs.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = BrowseFragment.requestCode;
        dialog.dismiss();
    }
}
