/*
 * Reloads the static current tab WebView only when it exists and the fragment's isLoaded flag is
 * set; otherwise a tap does nothing.
 */
package app.dialog;

import android.view.View;
import android.webkit.WebView;

public final class ReloadClickListener implements View.OnClickListener {
    public final BrowseFragment fragment;

    public ReloadClickListener(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        WebView webView = BrowseFragment.currentTab;
        if (webView != null && this.fragment.isLoaded) {
            webView.reload();
        }
    }
}
