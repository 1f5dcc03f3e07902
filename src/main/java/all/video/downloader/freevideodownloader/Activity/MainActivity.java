package all.video.downloader.freevideodownloader.Activity;

import all.video.downloader.freevideodownloader.R;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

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
    /**
     * These are static so listeners can reach them without the activity. They point at the views
     * of the most recent onCreate, and they stay null before the first one.
     */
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
        setContentView(R.layout.activity_main);
        browserTabIcon = findViewById(R.id.browserTabIcon);
        progressTabIcon = findViewById(R.id.progressTabIcon);
        downloadedTabIcon = findViewById(R.id.downloadedTabIcon);
        newTabIcon = findViewById(R.id.newTabIcon);
        findViewById(R.id.browserTab).setOnClickListener(new FirstTabClickListener(this));
        findViewById(R.id.progressTab).setOnClickListener(new SecondTabClickListener(this));
        findViewById(R.id.downloadedTab).setOnClickListener(new ThirdTabClickListener(this));
        findViewById(R.id.newTab).setOnClickListener(new NewTabClickListener(this));

        h.f.b.a.a.f(this, new MainInitListener(this));
        // The banner starts loading before any screen shows it; bannerView keeps it for the
        // progress and completed screens.
        MoPubView banner = new MoPubView(this);
        banner.setBannerAdListener(new BannerListener(this));
        banner.loadAd();
        bannerView = banner;

        // Tab 0 is the browser, which the container shows first.
        selectedTab = 0;
        // The history list sends "addNewTab" and "url"; the browser reads them from its arguments.
        BrowseFragment browseFragment = new BrowseFragment();
        browseFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, browseFragment).commit();

        // The flag comes from the preferences file named after the package and defaults to false,
        // so the dialog shows on each start until SAVE is stored as true.
        if (!getSharedPreferences("all.video.downloader.freevideodownloader", MODE_PRIVATE).getBoolean("SAVE", false)) {
            AcceptDialogFragment acceptDialog = new AcceptDialogFragment();
            acceptDialog.mainActivity = this;
            acceptDialog.show(getSupportFragmentManager(), "accept");
        }
    }

    /**
     * Animates the whole fragment container, not a single bottom icon.
     */
    public void applyTabAnimation(int animation) {
        findViewById(R.id.fragment_container).startAnimation(AnimationUtils.loadAnimation(this, animation));
    }

    /**
     * Marks the browser icon as the selected one again, for instance when a tab chosen in the
     * tab chooser shows the home page. It only touches the static icons, so it works on any
     * instance.
     */
    public void updateHomeScreen(int tab) {
        // selectedTab takes the argument, but the icons always show the browser as selected,
        // whatever tab is.
        selectedTab = tab;
        browserTabIcon.setImageResource(R.drawable.browser_icon_select);
        newTabIcon.setImageResource(R.drawable.new_tab_icon);
    }
}
