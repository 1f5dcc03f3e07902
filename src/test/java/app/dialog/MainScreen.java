package app.dialog;

import all.video.downloader.freevideodownloader.Activity.MainActivity;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Test help: the main screen as a user meets it in a fresh process, after giving consent. */
public final class MainScreen {

    /** The tab list is static: start each test as a fresh process would. */
    public static void freshTabs() {
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
        BrowseFragment.currentTab = null;
    }

    /** Consent given (SAVE=true), so no consent dialog shows. */
    public static void consent() {
        RuntimeEnvironment.getApplication().getSharedPreferences("all.video.downloader.freevideodownloader",
                Context.MODE_PRIVATE).edit().putBoolean("SAVE", true).commit();
    }

    /** MainActivity started afresh on the browser home page, with consent given. */
    public static MainActivity open() {
        freshTabs();
        consent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles once so work posted during startup finishes before the test drives the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** As in a page engine, a javascript: address runs in the page and leaves the page's address. */
    @Implements(WebView.class)
    public static class PageEngine extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // Other addresses go to the shadow, which records them as the current address without
            // loading anything.
            if (!url.startsWith("javascript:")) super.loadUrl(url, headers);
        }
    }
}
