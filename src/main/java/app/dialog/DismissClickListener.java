package app.dialog;

import android.view.View;
import androidx.appcompat.app.AppCompatDialog;

public final class DismissClickListener implements View.OnClickListener {
	
	public final h.f.c.a.a.b dialog;

	public DismissClickListener(h.f.c.a.a.b dialog) {
		this.dialog = dialog;
	}
    @Override
    public final void onClick(View view) {
        AppCompatDialog dialog = this.dialog;
        int limit = BrowseFragment.downloadLimit;
        dialog.dismiss();
    }
}
