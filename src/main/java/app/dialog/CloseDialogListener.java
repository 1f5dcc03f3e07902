/*
 * Dismisses the h.f.c.a.a.b instance it holds; TopSheetClickListener attaches it to the
 * close_top_bar icon.
 */
package app.dialog;

import android.view.View;

public final class CloseDialogListener implements View.OnClickListener {
    public final h.f.c.a.a.b dialog;

    public CloseDialogListener(h.f.c.a.a.b dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i = BrowseFragment.requestCode;
        this.dialog.dismiss();
    }
}
