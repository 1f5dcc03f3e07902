package app.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.dialog.BrowseFragment;

/**
 * One browser tab: a WebView whose pages VideoWebClient watches for videos, with its loading
 * progress shown in the browser screen's pb_page_loading.
 */
public class BrowserTab extends WebView {
    public BrowseFragment fragment;
    public VideoWebClient client;

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserTab(Activity activity, BrowseFragment fragment) {
        super(activity);
        this.fragment = fragment;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
        client = new VideoWebClient(activity, fragment, this);
        setWebViewClient(client);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // fragment is read on every call, so progress goes to whichever fragment took the
                // tab over last.
                BrowserTab.this.fragment.progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows for any lower value.
                BrowserTab.this.fragment.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The tab outlives the browser fragment that made it; each new fragment that shows it takes over.
     */
    public void setCurruntInstanceOfBrowserFragment(BrowseFragment fragment) {
        this.fragment = fragment;
        client.mainScreen = fragment;
        // requireActivity throws IllegalStateException if the new fragment is not attached, so
        // call this only after attach.
        client.activity = fragment.requireActivity();
    }
}
