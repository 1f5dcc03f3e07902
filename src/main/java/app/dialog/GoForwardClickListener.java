/*
 * Closes the menu dialog, then moves the current browser tab forward in its history; a toast
 * appears instead when there is no tab or no forward entry.
 */
package app.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

public final class GoForwardClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        // Dismissed first, so the dialog closes whether or not navigation happens.
        dialog.dismiss();
        WebView currentTab = BrowseFragment.currentTab;
        if (currentTab != null && currentTab.canGoForward()) BrowseFragment.currentTab.goForward();
        else Toast.makeText(fragment.requireActivity(), "Already on last page", Toast.LENGTH_SHORT).show();

    }

    public GoForwardClickListener(BrowseFragment fragment, h.f.c.a.a.b dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final BrowseFragment fragment;

    /** <p>Dialog dismissed on click</p>*/
    public final h.f.c.a.a.b dialog;
}
