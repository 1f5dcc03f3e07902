/*
 * Runs an in-app browser screen: it installs a custom action bar with a URL field, loads site
 * patterns from the bundled pat.json asset, and attaches one BrowserTab from the tab list kept in
 * MainActivity's static fields. When that tab is blank, a home page is shown with a tab counter, a
 * shortcut grid and a search box. Typed text goes through toSearchOrUrl and then loadUrlInTab. A
 * download runs prepareDownloadItems, then showSaveDialog, then startDownload, which checks
 * storage permission below Android R and skips keys the download service already holds before
 * starting the service. Ad SDKs are initialised in onCreateView, a native ad loader is built and
 * started in onViewCreated, and listener callbacks place the ads that load.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.Activity.HistActivity;
import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.App;
import all.video.downloader.freevideodownloader.Service.Downloader_service;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzblk;
import com.mopub.common.MoPub;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import app.settings.co;
import app.settings.d30;
import app.settings.f60;
import app.settings.g60;
import app.settings.jr;
import app.settings.kr;
import app.settings.qp;
import app.settings.ro;
import app.settings.un;
import app.settings.wr;
import app.settings.xo;
import app.settings.xr;
import app.settings.zo;

import app.ApiConstants;
import app.TabAdapter;
import e.a.a.a.bookmarks.BookmarkDialog;
import app.browser.BrowserTab;
import app.callbacks.BrowserCallback;
import e.a.a.a.download.DownloadAdapter;
import e.a.a.a.download.DownloadItem;
import app.model.UrlPattern;
import app.utils.AdBlock;
import app.utils.TabStore;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself with the default shared preferences in onCreateView so home page changes reach
 * onSharedPreferenceChanged. onNativeLoad and onNativeFail at the end of the class serve the MoPub
 * native listener interface.
 */
public class BrowseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener, BrowserCallback, MoPubNative.MoPubNativeNetworkListener {
    /**
     * Static, so every instance shares it; each onCreateView overwrites it with the container from
     * the newest inflated layout.
     */
    public static FrameLayout webViewContainer;
    /**
     * loadUrlInTab shows it, startDownload and resetHomePage hide it, and animateDownloadButton
     * turns it green and shakes it.
     */
    public static RelativeLayout downloadButtonLayout;
    /**
     * Set by animateDownloadButton to the key it receives, together with downloadFormat.
     */
    public static String downloadFileName;

    public View actionBarView;
    public EditText urlEditText;
    /**
     * Parsed in onCreateView from the "downloadLimitKey" preference, which defaults to "1". It is
     * not refreshed by onSharedPreferenceChanged.
     */
    public static int downloadLimit = 1;

    public ImageButton downloadArrowButton;
    public ImageButton stopRefreshButton;
    public LinearLayout homePageLayout;
    public static RecyclerView homeTabsView;
    public TextView popupTitleView;
    public ProgressBar progressBar;
    /**
     * Reset to null at the end of every startDownload call, whatever the outcome.
     */
    public static String pendingDownloadUrl = null;
    /**
     * Replaced with a new list before pat.json is parsed in onCreateView, so entries do not pile
     * up across view recreations even though the field is static.
     */
    public static ArrayList<UrlPattern> urlPatterns = new ArrayList<UrlPattern>();
    /**
     * Overwritten from the "HomePageKey" preference and kept current by onSharedPreferenceChanged.
     * toSearchOrUrl builds search URLs by appending "/search?q=" to it.
     */
    public static String homePageUrl = "https://www.google.com";
    /**
     * The tab currently attached to webViewContainer, normally the element of
     * MainActivity.browserTabs at MainActivity.currentTabIndex. Most methods dereference it
     * without a null check, so onCreateView must have set it first.
     */
    public static BrowserTab currentTab = null;
    public MenuItem switchTabItem;
    public Context appContext;
    public BookmarkDialog bookmarkDialog;
    public Dialog progressDialog;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog saveDialog;
    /**
     * Set to true only on the onCreateView path that reattaches an existing tab.
     */
    public boolean tabRestored = false;
    public TabStore tabStore;
    /**
     * tabTitles, tabIcons and tabUrls are parallel lists matched by index. resetHomePage reloads
     * all three from TabStore, appends one "Add" entry to each, and reverses each one the same
     * way, so they stay aligned.
     */
    public ArrayList<String> tabTitles;
    public ArrayList<String> tabIcons;
    public ArrayList<String> tabUrls;
    public static String placeholderCodeA = "1111111";
    public static String placeholderCodeB = "111111122222";
    public static String downloadFormat = "";
    public static String currentPattern = "";
    public static String currentSite = "";
    public static int requestCode;
    public boolean isLoaded;

    /**
     * Holds the key of a download that is waiting for the storage permission grant.
     * onRequestPermissionsResult passes it back to startDownload.
     */
    public String pendingFileKey = null;
    /**
     * Rebuilt by prepareDownloadItems. showSaveDialog reads its first element for the dialog
     * title.
     */
    public ArrayList<DownloadItem> downloadItems = new ArrayList<>();
    public RelativeLayout adHolder;
    public FrameLayout nativeAdContainer;
    public MoPubNative mopubNative;
    public FacebookAdRenderer facebookAdRenderer;
    /**
     * Assigned in onViewCreated on both the success path and the fallback path.
     */
    public h.g.b.b.a.d_2 adLoader;

    // Renders a loaded MoPub native ad into the ad holder
    public MoPubNative.MoPubNativeNetworkListener adHolderNativeListener = new MoPubNative.MoPubNativeNetworkListener() {
        // A failed load is ignored, so adHolder stays empty.
        @Override
        public void onNativeFail(NativeErrorCode errorCode) {
        }

        @Override
        public void onNativeLoad(NativeAd nativeAd) {
            // requireActivity throws if the fragment is detached; that case and any error from the
            // ad SDK are caught below and only logged.
            try {
                View adView = nativeAd.createAdView(requireActivity(), adHolder);
                nativeAd.prepare(adView);
                nativeAd.renderAdView(adView);
                adHolder.addView(adView);
            } catch (Exception e) {
                Log.i("ActionBottomDialog", "onNativeLoad: " + e.getMessage());
            }
        }
    };

    /**
     * Order matters here. Preferences and ad SDKs are set up first, then the action bar and views
     * are bound, then patterns are parsed, and finally a tab is chosen. The last step needs
     * webViewContainer, homePageLayout and urlEditText to be bound already, because resetHomePage
     * and loadUrl paths use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(all.video.downloader.freevideodownloader.R.layout.fragment_browse, container, false);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        String keyLimitFromSharedPred = sharedPref.getString("downloadLimitKey", "1");
        AudienceNetworkAds.initialize(requireActivity());
        MoPub.initializeSdk(requireActivity(), App.sdkConfigurationBuilder.build(), new AdInitListener(this));
        // The initialisation callback only logs that it completed; nothing waits for it.
        h.f.b.a.a.f(requireActivity(), new h.g.b.b.a.v.c() {
            @Override
            public void a(h.g.b.b.a.v.b initializationStatus) {
                Log.i("ActionBottomDialog", "onInitializationComplete: ");
            }
        });
        adHolder=(RelativeLayout) view.findViewById(all.video.downloader.freevideodownloader.R.id.adHolder);
        // getString never returns null here because a default is given. Integer.parseInt still
        // throws NumberFormatException on a non-numeric stored value, and nothing here catches it.
        if(keyLimitFromSharedPred != null){
            downloadLimit = Integer.parseInt(keyLimitFromSharedPred);
        }
        homePageUrl = sharedPref.getString("HomePageKey", "https://www.google.com");
        // Register the listener
        sharedPref.registerOnSharedPreferenceChangeListener(this);
        Bundle bundle = getArguments();
        // Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        // Assumes the host is an AppCompatActivity with a support action bar. Otherwise the cast
        // throws ClassCastException, or these calls throw NullPointerException.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBarView = LayoutInflater.from(requireActivity()).inflate(all.video.downloader.freevideodownloader.R.layout.search_layout_in_action_bar, null);

        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);
        appContext = requireActivity();
        urlEditText = actionBarView.findViewById(all.video.downloader.freevideodownloader.R.id.et_url_to_load);
        webViewContainer = view.findViewById(all.video.downloader.freevideodownloader.R.id.web_view_container);
        progressBar = view.findViewById(all.video.downloader.freevideodownloader.R.id.pb_page_loading);
        stopRefreshButton = actionBarView.findViewById(all.video.downloader.freevideodownloader.R.id.ib_browse_search_stop_refresh_clear);
        downloadButtonLayout = view.findViewById(all.video.downloader.freevideodownloader.R.id.download_btn);

        //homepage
        homePageLayout = view.findViewById(all.video.downloader.freevideodownloader.R.id.layout_browser_home_page);
        // Both listeners receive this fragment, so they can call back into methods such as
        // loadUrlInTab.
        stopRefreshButton.setOnClickListener(new ReloadClickListener(this));
        urlEditText.setOnEditorActionListener(new UrlEditorActionListener2(this, urlEditText));
        // The static list is replaced before parsing, so a failed parse leaves it empty rather
        // than stale.
        urlPatterns = new ArrayList<>();

        // Dialog for a progress wheel while things are happening over here:
        // =================================================================
        Activity cAc = requireActivity();
        // The progress dialog is created once with a transparent window background; it is not
        // shown in this method.
        dialogBuilder = new AlertDialog.Builder(cAc);
        dialogBuilder.setView(all.video.downloader.freevideodownloader.R.layout.progress_dialog);
        progressDialog = dialogBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //Parsing URL patterns from pat.json
        //=================================================================================
        try {
            String json;
            try {
                // Reads the whole asset in one go, sizing the buffer from available(), then
                // decodes it as UTF-8.
                InputStream is = requireActivity().getAssets().open("pat.json");

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, StandardCharsets.UTF_8);


            } catch (IOException e) {
                e.printStackTrace();
                // With json null, the JSONArray constructor below fails, and the outer catch
                // leaves urlPatterns empty.
                json=null;
            }
            JSONArray array = new JSONArray(json);

            // Each element must be an object with string "name" and "pattern" keys. A missing key
            // throws and ends the loop, but entries already added stay. For example,
            // [{"name":"a","pattern":"b"}] yields one UrlPattern with site "a" and pattern "b".
            for(int i =0; i< array.length();i++){
                UrlPattern pattern = new UrlPattern();
                JSONObject obj = (JSONObject) array.get(i);
                String name= obj.getString("name");
                String pat= obj.getString("pattern");
               pattern.site=name;
               pattern.pattern=pat;
                urlPatterns.add(pattern);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // There are three cases: no tab list yet, an empty list, or existing tabs to restore.
        ArrayList<BrowserTab> tabs = MainActivity.browserTabs;
        // First run: creates the shared list with one tab and uses element 0, showing the home
        // page instead of the web view.
        if(tabs == null){
            MainActivity.browserTabs = new ArrayList<>();
            MainActivity.browserTabs.add(this.createBrowserTab());
            currentTab = MainActivity.browserTabs.get(0);
            webViewContainer.addView(currentTab,
                    0);
            webViewContainer.setVisibility(View.GONE);
            homePageLayout.setVisibility(View.VISIBLE);
            downloadButtonLayout.setVisibility(View.GONE);
            resetHomePage();

        }else if(tabs.size() == 0){
            // The list exists but holds no tabs. Any previous currentTab is detached from the
            // container, then a fresh tab is appended and its index is recorded.
            webViewContainer.removeView(currentTab);
            currentTab = this.createBrowserTab();
            MainActivity.browserTabs.add(currentTab);
            MainActivity.currentTabIndex = MainActivity.browserTabs.indexOf(currentTab);
            webViewContainer.addView(currentTab,
                    0);
            webViewContainer.setVisibility(View.GONE);
            homePageLayout.setVisibility(View.VISIBLE);
            resetHomePage();
        }else{
            // An "addNewTab" argument set to true appends a new tab. If a "url" argument is
            // present, that URL is loaded right away; otherwise the home page is shown.
            if (bundle != null) {
                if (bundle.containsKey("addNewTab")) {
                    boolean addNewTab = bundle.getBoolean("addNewTab", false);
                    if (addNewTab) {
                        webViewContainer.removeView(currentTab);
                        currentTab = this.createBrowserTab();
                        MainActivity.browserTabs.add(currentTab);
                        MainActivity.currentTabIndex = MainActivity.browserTabs.indexOf(currentTab);
                        webViewContainer.addView(currentTab,
                                0);
                        currentTab.requestFocus();
                        if (bundle.containsKey("url")) {
                            String url = bundle.getString("url");
                            currentTab.loadUrl(url);
                        } else {
                            webViewContainer.setVisibility(View.GONE);
                            homePageLayout.setVisibility(View.VISIBLE);
                            resetHomePage();
                        }

                    }
                }
            }
            // The tab to show comes from the shared list at MainActivity.currentTabIndex. It
            // is detached from any earlier parent because a View can have only one parent, and
            // addView below would throw IllegalStateException otherwise.
            currentTab = MainActivity.browserTabs.get(MainActivity.currentTabIndex);
            if (currentTab.getParent() != null) {
                ((ViewGroup) currentTab.getParent()).removeView(currentTab);
            }
            // Switches the action bar button to the refresh icon because a restored tab already
            // has a page.
            stopRefreshButton.setImageResource(all.video.downloader.freevideodownloader.R.drawable.ic_refresh_black_24dp);
            tabRestored = true;
            webViewContainer.addView(currentTab, 0 );
            // When the restored tab's URL is null, neither branch runs and the views keep their
            // inflated visibility.
            if(currentTab.getUrl()!= null) {
                if (!currentTab.getUrl().equals("about:blank")) {
                    ActionBar actionBar_ = ((AppCompatActivity) requireActivity()).getSupportActionBar();
                    actionBar_.show();
                    urlEditText.setText(currentTab.getUrl());

                } else {
                    webViewContainer.setVisibility(View.GONE);
                    homePageLayout.setVisibility(View.VISIBLE);
                    resetHomePage();
                }
            }
        }
        // These steps run on every path because each path above has set currentTab.
        downloadArrowButton = view.findViewById(all.video.downloader.freevideodownloader.R.id.download_btn_arrow);
        downloadArrowButton.setOnClickListener(
                new DownloadClickListener(this));
        // Gives the tab a reference to this fragment instance, which changes each time the view is
        // recreated.
        currentTab.setCurruntInstanceOfBrowserFragment(this);
       return  view;
    }

    /**
     * Returns the UI to the home page. It blanks the tab, hides the progress bar, the action bar
     * and the download button, refreshes the tab counter, rewires the home buttons and search box,
     * and rebuilds the shortcut grid.
     */
    public void resetHomePage() {
        // Skipping the load when the tab is already on about:blank avoids an extra navigation to
        // the same blank page.
        if(currentTab.getOriginalUrl() != null && currentTab.getOriginalUrl().equals("about:blank")){
        }else {
            currentTab.loadUrl("about:blank");
        }
        progressBar.setVisibility(View.GONE);
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();

        actionBar.hide();
        ImageButton toTabSwitchButton = homePageLayout.findViewById(all.video.downloader.freevideodownloader.R.id.ib_home_page_tabs);
        downloadButtonLayout.setVisibility(View.GONE);
        TextView tabsCounterText = homePageLayout.findViewById(all.video.downloader.freevideodownloader.R.id.tabText);
        MainActivity m = new MainActivity();
        m.updateHomeScreen(MainActivity.homeScreenState);
        // Sizes 0 to 9 are shown as that digit, and anything from 10 up shows "9+". For example,
        // 12 tabs display "9+".
        ArrayList<BrowserTab> tabs = MainActivity.browserTabs;
        if (tabs != null) {
            String counterString = "0";
            switch (tabs.size()){
                case 0:
                    counterString = "0";
                    break;
                case 1:
                    counterString = "1";
                    break;
                case 2:
                    counterString = "2";
                    break;
                case 3:
                    counterString = "3";
                    break;
                case 4:
                    counterString = "4";
                    break;
                case 5:
                    counterString = "5";
                    break;
                case 6:
                    counterString = "6";
                    break;
                case 7:
                    counterString = "7";
                    break;
                case 8:
                    counterString = "8";
                    break;
                case 9:
                    counterString = "9";
                    break;
                default:
                    counterString = "9+";

            }
            tabsCounterText.setText(counterString);
        }
        toTabSwitchButton.setOnClickListener(new OpenFragmentClickListener(this));
        ImageButton settingsButton = homePageLayout.findViewById(all.video.downloader.freevideodownloader.R.id.ib_home_page_settings);
        settingsButton.setOnClickListener(new OpenSettingsClickListener(this));

        ImageButton toptsheetButton = homePageLayout.findViewById(all.video.downloader.freevideodownloader.R.id.ib_home_page_menu);
        toptsheetButton.setOnClickListener(new TopSheetClickListener(this));

        EditText searchEditText = homePageLayout.findViewById(all.video.downloader.freevideodownloader.R.id.et_home_page_seach);
        searchEditText.setText("");
        // Only IME_ACTION_GO is handled. Other actions return false so the keyboard's default
        // behaviour still applies.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;

            if (actionId == EditorInfo.IME_ACTION_GO) {
                String query = (searchEditText.getText().toString()).trim();
                hideKeyboard(searchEditText);
                // The query is trimmed before conversion, so surrounding spaces don't affect the
                // URL test.
                query = toSearchOrUrl(query);
                loadUrlInTab(query);
                handled = true;

            }

            return handled;
        });

        // The shortcut lists are re-read on every call. "Add" is appended, then all three lists
        // are reversed so it comes first. Stored titles [A, B] become [A, B, Add] and then [Add,
        // B, A].
        tabStore = new TabStore(requireActivity());
        tabTitles = tabStore.getTabs(ApiConstants.TAB_TITLES_KEY);
        tabIcons = tabStore.getTabs(ApiConstants.TAB_ICONS_KEY);
        tabUrls = tabStore.getTabs(ApiConstants.TAB_URLS_KEY);
        homeTabsView = homePageLayout.findViewById(all.video.downloader.freevideodownloader.R.id.RecyclerHomeTabs);
        // Shortcuts are laid out in a grid of 5 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(),5);
        homeTabsView.setLayoutManager(gridLayoutManager);
        homeTabsView.setHasFixedSize(true);
        tabTitles.add("Add");
        tabIcons.add("ad");
        tabUrls.add("Add");
        Collections.reverse(tabTitles);
        Collections.reverse(tabIcons);
        Collections.reverse(tabUrls);
        TabAdapter adapter = new TabAdapter(tabTitles, tabIcons, tabUrls, new ListenerWrapper(this));
        homeTabsView.setAdapter(adapter);

        // Clears the action bar URL field so it does not show the address of the page that was
        // just left.
        urlEditText.setText("");
    }

    public String toSearchOrUrl(String text) {
        String url = text;
        if (!text.startsWith("http://")
                && !text.startsWith("https://")) {
            url = "http://" + text;
        }
        if (Patterns.WEB_URL.matcher(url).matches()) {
            return url;
        } else {
            return homePageUrl + "/search?q=" + Uri.encode(text);
        }
    }

    /**
     * Binds the ad's child views first and calls setNativeAd last, after every asset view is
     * registered. nativeAd is cast to f60 for the headline and the icon, so any other
     * implementation throws ClassCastException.
     */
    public static void populateNativeAdView(BrowseFragment browseFragment, h.g.b.b.a.z.b nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(all.video.downloader.freevideodownloader.R.id.media_view);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(all.video.downloader.freevideodownloader.R.id.primary));
        adView.setBodyView(adView.findViewById(all.video.downloader.freevideodownloader.R.id.body));
        adView.setCallToActionView(adView.findViewById(all.video.downloader.freevideodownloader.R.id.cta));
        adView.setIconView(adView.findViewById(com.mopub.mobileads.R.id.icon));
        adView.setStarRatingView(adView.findViewById(all.video.downloader.freevideodownloader.R.id.rating_bar));
        adView.setStoreView(adView.findViewById(all.video.downloader.freevideodownloader.R.id.secondary));
        String headline;
        // If the headline lookup fails with RemoteException, the headline is set to null and the
        // TextView shows empty text.
        try {
            headline = ((f60) nativeAd).a_4.b();
        } catch (RemoteException e) {
            h.g.b.b.a.u.a.I2("", e);
            headline = null;
        }
        ((TextView) adView.getHeadlineView()).setText(headline);

        // A missing body or call-to-action becomes INVISIBLE, which keeps its space in the layout.
        // A missing icon below becomes GONE, which removes its space.
        if (nativeAd.a() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.a());
        }

        if (nativeAd.b() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.b());
        }

        if (((f60) nativeAd).c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((f60) nativeAd).c.b_3);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);

    }
    /**
     * Most cases break and return false. The bookmark list returns true, and so does the home page
     * item when the tab is already blank.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Replaces whatever is in fragment_container with the tab chooser.
            case all.video.downloader.freevideodownloader.R.id.nav_switch_tab:
                FragmentManager fm = requireActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(all.video.downloader.freevideodownloader.R.id.fragment_container, new ChooseTabsDialogFragment());
                ft.commit();
                break;
            case all.video.downloader.freevideodownloader.R.id.nav_browser_Home_page:
                if (currentTab != null) {
                    if (!currentTab.getOriginalUrl().equals("about:blank")) {
                        webViewContainer.setVisibility(View.GONE);
                        homePageLayout.setVisibility(View.VISIBLE);
                        resetHomePage();
                        urlEditText.setText("");

                    }else{
                        return true;
                    }
                } else {
                    Toast.makeText(appContext, "Something went Wrong Reload the page", Toast.LENGTH_SHORT).show();
                }
                break;
            case all.video.downloader.freevideodownloader.R.id.nav_bookmark:
                try {
                    bookmarkDialog = new BookmarkDialog(this.requireActivity(), this);
                    bookmarkDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            // Follows the same steps as the "addNewTab" path in onCreateView.
            // invalidateOptionsMenu makes onPrepareOptionsMenu run again so the tab count icon
            // reflects the new size.
            case all.video.downloader.freevideodownloader.R.id.nav_browser_add_new_tab:
                webViewContainer.removeView(currentTab);
                currentTab = this.createBrowserTab();
                MainActivity.browserTabs.add(currentTab);
                MainActivity.currentTabIndex = MainActivity.browserTabs.indexOf(currentTab);
                webViewContainer.addView(currentTab,
                        0);
                currentTab.requestFocus();
                webViewContainer.setVisibility(View.GONE);
                homePageLayout.setVisibility(View.VISIBLE);
                resetHomePage();
                requireActivity().invalidateOptionsMenu();
                break;

            // Toggles the shared static AdBlock.enabled flag. The reload fetches the current page
            // again under the new setting.
            case all.video.downloader.freevideodownloader.R.id.nav_browser_ad_block:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    AdBlock.enabled = true;
                } else {
                    item.setChecked(false);
                    AdBlock.enabled = false;
                }

                currentTab.reload();
                break;

            // onPrepareOptionsMenu compares the user agent against this exact literal to restore
            // the check mark, so the two strings must stay identical. Passing null restores the
            // WebView's default user agent.
            case all.video.downloader.freevideodownloader.R.id.nav_browser_desktop_version:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    String newUA = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1";
                    currentTab.getSettings().setUserAgentString(newUA);
                } else {
                    item.setChecked(false);
                    String newUA = null;
                    currentTab.getSettings().setUserAgentString(newUA);
                }
                currentTab.reload();
                break;

            // Pre-fills the dialog with the current page title and URL. AddBookmarkClickListener
            // receives both fields and the dialog, so it can read them and close it.
            case all.video.downloader.freevideodownloader.R.id.nav_Addbookmark:
                AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
                final View dialogLayout = LayoutInflater.from(requireActivity()).inflate(all.video.downloader.freevideodownloader.R.layout.bookmark_dialog, null);
                alertDialog.setView(dialogLayout);
                EditText TitleEditText = dialogLayout.findViewById(com.mopub.mobileads.R.id.title);
                EditText LinkEditText = dialogLayout.findViewById(all.video.downloader.freevideodownloader.R.id.link);
                TitleEditText.setText(currentTab.getTitle());
                LinkEditText.setText(currentTab.getUrl());
                Button AddButton = dialogLayout.findViewById(all.video.downloader.freevideodownloader.R.id.Add);
                AddButton.setOnClickListener(new AddBookmarkClickListener(this, TitleEditText, LinkEditText, alertDialog));
                alertDialog.show();
                break;

            case all.video.downloader.freevideodownloader.R.id.nav_browser_forward:
                if (currentTab != null && currentTab.canGoForward()) {
                    currentTab.goForward();
                } else {
                    Toast.makeText(appContext, "Already on last page", Toast.LENGTH_SHORT).show();
                }

                break;
            // Starts the history screen, then continues into default and returns false.
            case all.video.downloader.freevideodownloader.R.id.nav_browser_history:
                Intent intent = new Intent(appContext, HistActivity.class);
                startActivity(intent);


            default:
                break;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1000 matches the request code passed to requestPermissions in startDownload. Other request codes, such
        // as 1213 from showSaveDialog, are ignored here.
        if(requestCode == 1000){
            // Only grantResults[0] is checked. Results follow the order of the request in
            // startDownload, where READ_EXTERNAL_STORAGE is listed first.
            if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                if (pendingFileKey!= null) {
                    // Retries with an empty name, so the service intent gets no "videoName" extra.
                    startDownload(pendingFileKey, "");
                }
            }else{
                Toast.makeText(appContext, "Permition Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void startDownload(final String key, String songName){
        boolean canDownload = false;
        // From Android R onward no storage permission is checked. Below R the write permission
        // must be granted first. Both paths refuse a key already present in
        // Downloader_service.downloadURL, and a null list counts as nothing in progress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // TextUtils.equals handles null on either side. The first match shows a toast and
            // stops the scan, leaving canDownload false.
            ArrayList<String> urls = Downloader_service.downloadURL;
            boolean retry = true;
            if( urls != null) {
                for (String k : urls) {
                    if (TextUtils.equals(k,key)) {
                        retry = false;
                        Toast.makeText(appContext, "this file is Already downlaoding", Toast.LENGTH_SHORT).show();
                        break;

                    }
                }
                if (retry) {
                    canDownload = true;
                }
            }else{
                canDownload = true;
            }
        } else {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                ArrayList<String> urls = Downloader_service.downloadURL;
                boolean retry = true;
                if( urls != null) {
                    for (String k : urls) {
                        if (TextUtils.equals(k,key)) {
                            retry = false;
                            Toast.makeText(appContext, "this file is Already downlaoding", Toast.LENGTH_SHORT).show();
                            break;

                        }
                    }
                    if (retry) {
                        canDownload = true;
                    }
                }else{
                    canDownload = true;
                }
            } else{
              // The key is saved before asking for permission so the grant callback can retry. If
              // the user previously declined, a rationale dialog is shown first; otherwise the
              // request is made directly with code 1000.
              this.pendingFileKey = key;
                Activity activity = requireActivity();
                if (Build.VERSION.SDK_INT >= 23
                        && activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new AlertDialog.Builder(requireActivity())
                            .setTitle("Write Permittion required")
                            .setMessage("To write downlaoded Video in storage we need write permittions")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton("ok", new PermissionClickListener(this))

                            .setNegativeButton("cancel", DismissOnClickListener.INSTANCE)
                            .create().show();
                } else {
                    requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);

                }
            }
        }
        // The service gets "key" every time and "videoName" only when songName is non-empty.
        // songName must not be null, because isEmpty is called on it.
        if(canDownload) {
            Intent intent = new Intent(requireActivity(), Downloader_service.class);
            if (!songName.isEmpty()) {
                intent.putExtra("videoName", songName);
            }
            intent.putExtra("key", key);
            requireActivity().startService(intent);
            Toast.makeText(appContext, "Downloading...", Toast.LENGTH_SHORT).show();
        }
        // Runs on every outcome, whether the download started, was a duplicate or is waiting for
        // permission. In each case the pending URL is cleared and the download button is hidden.
        BrowseFragment.pendingDownloadUrl = null;
        BrowseFragment.downloadButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Builds two entries that share the same URL and name and differ only in quality. It then
     * opens the save dialog with them.
     */
    public void prepareDownloadItems(String url1, String url2, String baseUrl) {

        downloadItems.clear();
        String titleOfVideo = "";
        String url = url1;
        String bUrl = baseUrl;
        String titleFromUrl = URLUtil.guessFileName(bUrl,null,null);
        if (!titleFromUrl.contains("bin") && TextUtils.equals(url2, "")) {
            titleOfVideo = titleFromUrl;
        }else{
            titleOfVideo = url2;
        }
        DownloadItem item1 = new DownloadItem();
        item1.label = "mp4";
        item1.quality = "demo1";
        item1.fileName = titleOfVideo;
        item1.url = url;
        downloadItems.add(item1);
        DownloadItem item2 = new DownloadItem();
        item2.label = "mp4";
        item2.quality = "demo";
        item2.fileName = titleOfVideo;
        item2.url = url;
        downloadItems.add(item2);

        showSaveDialog(downloadItems);
    }
    /**
     * Below Android R without write permission, the request with code 1213 is sent, but the dialog
     * is still built and shown at once. onRequestPermissionsResult ignores that code.
     */
    public void showSaveDialog(ArrayList<DownloadItem> downloadItems){
        ArrayList<DownloadItem> itemArrayList = downloadItems;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)){
            Log.i("ActionBottomDialog", "saveMyDialog: ");
        } else if(ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions(requireActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    1213);
        }
        saveDialog = new AlertDialog.Builder(requireActivity()).create();
        LayoutInflater inflater= LayoutInflater.from(requireActivity());
        View ToprSheetView = inflater.inflate(all.video.downloader.freevideodownloader.R.layout.topsheet_down_popup, null);
        saveDialog.setView(ToprSheetView);
        ImageView downloadButton = ToprSheetView.findViewById(all.video.downloader.freevideodownloader.R.id.img_pop_up_download);
        TextView formatTextView = ToprSheetView.findViewById(all.video.downloader.freevideodownloader.R.id.txt_format);
        TextView detailTextView = ToprSheetView.findViewById(all.video.downloader.freevideodownloader.R.id.txt_detail);
        ProgressBar progressBar = ToprSheetView.findViewById(all.video.downloader.freevideodownloader.R.id.progressBar);
        formatTextView.setText("Music mp3 file");
        progressBar.setVisibility(View.VISIBLE);
        // The file size work runs on a separate thread. FileSizeTask receives the progress bar and
        // detail view so it can update them.
        Thread task1 = new Thread(new FileSizeTask(this, downloadItems, progressBar,detailTextView));
        task1.start();
        downloadButton.setOnClickListener(new SaveDialogDownloadListener(this, downloadItems));
        RecyclerView bottomSheet = ToprSheetView.findViewById(all.video.downloader.freevideodownloader.R.id.rec_bottomsheet);
        DownloadAdapter adapter = new DownloadAdapter(this, itemArrayList);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(requireActivity(), 1);
        Log.i("adap", " set ");
        bottomSheet.setLayoutManager(layoutManager);
        bottomSheet.setAdapter(adapter);
        popupTitleView = ToprSheetView.findViewById(all.video.downloader.freevideodownloader.R.id.txt_pop_up_title);
        // The title is read from the field rather than the parameter. When called from
        // prepareDownloadItems, both refer to the same list.
        if(this.downloadItems.size()> 0) {
            popupTitleView.setText(this.downloadItems.get(0).fileName);
        }
        saveDialog.show();
    }

    /**
     * Saves the key and format in static fields for later use, then turns the download button
     * green and plays the shake animation on it.
     */
    public void animateDownloadButton(Context context, String key,String format){
        downloadFileName = key;
        downloadFormat = format;
        Animation bottomUpAnim = AnimationUtils.loadAnimation(context, all.video.downloader.freevideodownloader.R.anim.shake);
        BrowseFragment.downloadButtonLayout.setBackgroundResource(all.video.downloader.freevideodownloader.R.drawable.browser_download_btn_bg_green);
        BrowseFragment.downloadButtonLayout.startAnimation(bottomUpAnim);
    }
    /**
     * Each new tab receives this fragment as its callback.
     */
    public BrowserTab createBrowserTab(){
        return new BrowserTab(this.requireActivity(), this);
    }

    /**
     * Any exception while loading, such as currentTab being null, is turned into a toast instead
     * of a crash.
     */
    public void loadUrlInTab(String url){
        try {
            BrowseFragment.downloadButtonLayout.setVisibility(View.VISIBLE);
            currentTab.loadUrl(url);
            currentTab.requestFocus();
            urlEditText.setText(url);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(10);

            homePageLayout.setVisibility(View.GONE);
            webViewContainer.setVisibility(View.VISIBLE);
            stopRefreshButton.setImageResource(all.video.downloader.freevideodownloader.R.drawable.ic_refresh_black_24dp);
            ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
            actionBar.show();
        }catch (Exception e){
            Toast.makeText(appContext,"Opss...! Please Enter Or Search Again", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The keyboard is hidden only while the field is attached to a window, because the window
     * token is null before that.
     */
    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (editText.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(all.video.downloader.freevideodownloader.R.menu.browser_options_menu, menu);
    }

    /**
     * Only "HomePageKey" is handled. Changes to "downloadLimitKey" take effect the next time
     * onCreateView runs.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
        if ("HomePageKey".equals(key)) {
            homePageUrl = sharedPref.getString("HomePageKey", homePageUrl);
        }

    }

    /**
     * Restores check marks from state, because menu items are rebuilt. The desktop item is checked
     * only on an exact user agent match, and the ad-block item follows AdBlock.enabled.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if(currentTab != null) {
            if (currentTab.getSettings().getUserAgentString().equals("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1")) {
                menu.findItem(all.video.downloader.freevideodownloader.R.id.nav_browser_desktop_version).setChecked(true);
            }
        }
        if (AdBlock.enabled) menu.findItem(all.video.downloader.freevideodownloader.R.id.nav_browser_ad_block).setChecked(true);
    // Setting the icons in the overflow menu.
           if(menu.getClass().getSimpleName().equals("MenuBuilder")){
            try{
                Method m = menu.getClass().getDeclaredMethod(
                        "setOptionalIconsVisible", Boolean.TYPE);
                        m.setAccessible(true);
                        m.invoke(menu, true);

            }
            catch(Exception e){
                Log.e(getClass().getSimpleName(), "onMenuOpened...unable to set icons for overflow menu", e);
            }
        }

        switchTabItem = menu.findItem(all.video.downloader.freevideodownloader.R.id.nav_switch_tab);
        ArrayList<BrowserTab> tabs = MainActivity.browserTabs;
        if(tabs!= null){
            // As on the home page counter, sizes 0 to 9 get a matching icon, and 10 or more use
            // the 9plus icon.
            switch (tabs.size()){
                case 0:
                    switchTabItem.setIcon(ContextCompat.getDrawable(requireActivity(), all.video.downloader.freevideodownloader.R.drawable.ic_tab_blank_black_24dp));
                    break;
                case 1:
                    switchTabItem.setIcon(ContextCompat.getDrawable(requireActivity(), all.video.downloader.freevideodownloader.R.drawable.ic_tab_1));
                    break;
                case 2:
                    switchTabItem.setIcon(ContextCompat.getDrawable(requireActivity(), all.video.downloader.freevideodownloader.R.drawable.ic_tab_2));
                    break;
                case 3:
                    switchTabItem.setIcon(ContextCompat.getDrawable(requireActivity(), all.video.downloader.freevideodownloader.R.drawable.ic_tab_3));
                    break;
                case 4:
                    switchTabItem.setIcon(ContextCompat.getDrawable(requireActivity(), all.video.downloader.freevideodownloader.R.drawable.ic_tab_4));
                    break;
                case 5:
                    switchTabItem.setIcon(ContextCompat.getDrawable(requireActivity(), all.video.downloader.freevideodownloader.R.drawable.ic_tab_5));
                    break;
                case 6:
                    switchTabItem.setIcon(ContextCompat.getDrawable(requireActivity(), all.video.downloader.freevideodownloader.R.drawable.ic_tab_6));
                    break;
                case 7:
                    switchTabItem.setIcon(ContextCompat.getDrawable(requireActivity(), all.video.downloader.freevideodownloader.R.drawable.ic_tab_7));
                    break;
                case 8:
                    switchTabItem.setIcon(ContextCompat.getDrawable(requireActivity(), all.video.downloader.freevideodownloader.R.drawable.ic_tab_8));
                    break;
                case 9:
                    switchTabItem.setIcon(ContextCompat.getDrawable(requireActivity(), all.video.downloader.freevideodownloader.R.drawable.ic_tab_9));
                    break;
                default:
                    switchTabItem.setIcon(ContextCompat.getDrawable(requireActivity(), all.video.downloader.freevideodownloader.R.drawable.ic_tab_9plus));
            }

        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's resume and pause below to the attached tab so its WebView
        // follows the fragment lifecycle.
        if(currentTab != null) {
            currentTab.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(currentTab != null) {
            currentTab.onPause();
        }
    }
    @Override
    public void onStart(){
        SharedPreferences sharedPref = requireActivity().getSharedPreferences(
                getResources().getString(all.video.downloader.freevideodownloader.R.string.down_pref), Context.MODE_PRIVATE);
        sharedPref.contains(getString(all.video.downloader.freevideodownloader.R.string.tips_seen_key));
        super.onStart();
    }

    /**
     * homePageLayout must already be bound by onCreateView. Each setup step catches
     * RemoteException and logs it separately, so one failed step does not stop the others. The
     * steps run in order: add the loaded listener, add the failure listener, set the options,
     * build the loader, and send the request.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        nativeAdContainer = homePageLayout.findViewById(all.video.downloader.freevideodownloader.R.id.native_container);
        jr requestBuilder = new jr();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        kr adRequest = new kr(requestBuilder);

        Log.i("ActionBottomDialog", "refreshAd: "+adRequest.a(requireContext()));
        Context context = requireContext();
        String adUnitId = getString(all.video.downloader.freevideodownloader.R.string.AdMobNativeId);
        h.g.b.b.a.u.a.h(context, "context cannot be null");
        xo clientFactory = zo.f.b;
        d30 adapterCreator = new d30();
        qp loaderBuilder = (qp) new ro(clientFactory, context, adUnitId, adapterCreator).d(context, false);
        NativeAdLoadedListener loadedListener = new NativeAdLoadedListener(this);
        try {
            loaderBuilder.L3(new g60(loadedListener));
        } catch (RemoteException e) {
            h.g.b.b.a.u.a.Q2("Failed to add google native ad listener", e);
        }
        AdLoadFailListener failListener = new AdLoadFailListener(this);
        try {
            loaderBuilder.X0(new un(failListener));
        } catch (RemoteException e) {
            h.g.b.b.a.u.a.Q2("Failed to set AdListener.", e);
        }
        try {
            loaderBuilder.Y0(new zzblk(4, false, -1, false, 1, null, false, 0));
        } catch (RemoteException e) {
            h.g.b.b.a.u.a.Q2("Failed to specify native ad options", e);
        }
        co parcel = co.a;
        h.g.b.b.a.d_2 loader;
        try {
            // If building fails, a loader made from new xr and wr objects is used instead, so
            // adLoader is assigned on both paths.
            loader = new h.g.b.b.a.d_2(context, loaderBuilder.b(), parcel);
        } catch (RemoteException e) {
            h.g.b.b.a.u.a.I2("Failed to build AdLoader.", e);
            xr emptyLoader = new xr();
            loader = new h.g.b.b.a.d_2(context, new wr(emptyLoader), parcel);
        }
        // Stored in the field before the load call, so the field holds the loader even if that
        // call fails.
        adLoader = loader;
        try {
            loader.c.b0(loader.a_4.a(loader.b, adRequest));
        } catch (RemoteException e) {
            h.g.b.b.a.u.a.I2("Failed to load ad.", e);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Context c = requireContext();
    }

    /**
     * The impression and click callbacks do nothing. The ad view is added only while the fragment
     * is attached, because requireContext throws otherwise.
     */
    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        Log.i("ActionBottomDialog", "onNativeLoad: load");
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {

            }
        });
        if (isAdded()) {
            final AdapterHelper adapterHelper = new AdapterHelper(requireContext(), 0, 3);
            ViewBinder viewBinder = new ViewBinder.Builder(0).build();
            View adView = adapterHelper.getAdView(null, null, nativeAd, viewBinder);
            nativeAdContainer.addView(adView);

        }
    }

    /**
     * Load failures are only logged, and nativeAdContainer is left unchanged.
     */
    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        Log.i("ActionBottomDialog", "onNativeFail: "+errorCode.toString());
    }

}
