/*
 * Closes the dialog passed to the constructor whenever the view it is attached to is clicked.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
	
	public final h.f.c.a.a.b dialog;

	public DismissClickListener(h.f.c.a.a.b dialog) {
		this.dialog = dialog;
	}
    @Override
    public final void onClick(View view) {
        int limit = BrowseFragment.downloadLimit;
        dialog.dismiss();
    }
}
