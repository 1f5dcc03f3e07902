package all.video.downloader.freevideodownloader.Activity;

import all.video.downloader.freevideodownloader.R;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mopub.mobileads.MoPubView;

import app.browser.BrowserTab;
import app.callbacks.BannerListener;
import app.callbacks.FirstTabClickListener;
import app.callbacks.MainInitListener;
import app.callbacks.NewTabClickListener;
import app.callbacks.SecondTabClickListener;
import app.callbacks.ThirdTabClickListener;
import app.dialog.AcceptDialogFragment;
import app.dialog.BrowseFragment;
import app.ui.ActivityHost;

import java.util.ArrayList;

/**
 * The main screen: a fragment container above four bottom icons (browser, downloads in progress,
 * completed downloads, tab chooser). It opens on the browser and asks for consent until given.
 */
public class MainActivity extends AppCompatActivity implements ActivityHost {

    public static final String LOG_TAG = MainActivity.class.getSimpleName();

    /**
     * The browser tabs; null until the browser makes the first one.
     */
    public static ArrayList<BrowserTab> browserTabs;
    public static int currentTabIndex;
    public static int selectedTab;
    /**
     * The banner the progress and completed screens place in their own layouts.
     */
    public static View bannerView;
    public static ImageView browserTabIcon;
    public static ImageView newTabIcon;
    /**
     * The animation a bottom icon plays on the new screen.
     */
    public static int tabAnimation = android.R.anim.fade_in;
    /**
     * The bottom tab the browser home page belongs to.
     */
    public static int homeScreenState = 0;

    public ImageView progressTabIcon;
    public ImageView downloadedTabIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fragmentContainer = new FrameLayout(this);
        fragmentContainer.setId(R.id.fragment_container);
        LinearLayout bottomBar = new LinearLayout(this);
        browserTabIcon = addTabIcon(bottomBar, R.drawable.browser_icon_select, new FirstTabClickListener(this));
        progressTabIcon = addTabIcon(bottomBar, R.drawable.progress_icon, new SecondTabClickListener(this));
        downloadedTabIcon = addTabIcon(bottomBar, R.drawable.downloaded_icon, new ThirdTabClickListener(this));
        newTabIcon = addTabIcon(bottomBar, R.drawable.new_tab_icon, new NewTabClickListener(this));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(fragmentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        int barHeight = (int) (56 * getResources().getDisplayMetrics().density);
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        setContentView(root);

        h.f.b.a.a.f(this, new MainInitListener(this));
        MoPubView banner = new MoPubView(this);
        banner.setBannerAdListener(new BannerListener(this));
        banner.loadAd();
        bannerView = banner;

        selectedTab = 0;
        // The history list sends "addNewTab" and "url"; the browser reads them from its arguments.
        BrowseFragment browseFragment = new BrowseFragment();
        browseFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, browseFragment).commit();

        if (!getSharedPreferences("all.video.downloader.freevideodownloader", MODE_PRIVATE).getBoolean("SAVE", false)) {
            AcceptDialogFragment acceptDialog = new AcceptDialogFragment();
            acceptDialog.mainActivity = this;
            acceptDialog.show(getSupportFragmentManager(), "accept");
        }
    }

    public ImageView addTabIcon(LinearLayout bottomBar, int icon, View.OnClickListener listener) {
        ImageView tabIcon = new ImageView(this);
        tabIcon.setImageResource(icon);
        tabIcon.setOnClickListener(listener);
        bottomBar.addView(tabIcon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return tabIcon;
    }

    public void applyTabAnimation(int animation) {
        findViewById(R.id.fragment_container).startAnimation(AnimationUtils.loadAnimation(this, animation));
    }

    /**
     * Marks the browser icon as the selected one again, for instance when a tab chosen in the
     * tab chooser shows the home page. It only touches the static icons, so it works on any
     * instance.
     */
    public void updateHomeScreen(int tab) {
        selectedTab = tab;
        browserTabIcon.setImageResource(R.drawable.browser_icon_select);
        newTabIcon.setImageResource(R.drawable.new_tab_icon);
    }
}
