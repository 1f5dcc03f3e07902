/*
 * Screen with two status tabs that sets up the ad SDKs, creates an interstitial whose callbacks
 * close a progress dialog, and builds the tabs once storage access is available. onCreate binds
 * the views, starts the ad setup and shows the dialog. onStart checks the two storage permissions,
 * which it skips from SDK 30 on, and then either calls setupTabs or asks the user; the answer
 * returns to onRequestPermissionsResult under request code 99. onResume sets the static camera and
 * download paths in VideoDirectories. The progress dialog opened in onCreate is closed when the
 * interstitial loads or fails, or on back press.
 */
package all.video.downloader.freevideodownloader.WAStatus;

import all.video.downloader.freevideodownloader.R;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import app.video.downloader.common.status.AdInitListener;
import app.video.downloader.common.status.adapter.StatusPagerAdapter;
import app.video.storage.VideoDirectories;

import java.io.File;
import java.util.Objects;

public class MainActivityWA extends AppCompatActivity implements MoPubInterstitial.InterstitialAdListener {

        public final String TAG = MainActivityWA.class.getSimpleName();

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MoPubInterstitial interstitialAd;
    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the ad dialog if it is still up when the user leaves with back; onCreate always
        // sets progressDialog before this can run.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_wa);
        MaterialToolbar toolbar = findViewById(R.id.toolbarMainActivity);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        RelativeLayout NightMoodLayout = findViewById(R.id.NightMoodLayout);
        setSupportActionBar(toolbar);
        // Ad setup
        AudienceNetworkAds.initialize(getApplicationContext());
        SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");
        // AdInitListener is given this activity and is called when SDK initialization finishes.
        MoPub.initializeSdk(getApplicationContext(), configBuilder.build(), new AdInitListener(this));
        interstitialAd = new MoPubInterstitial(this, "YOUR_MOPUB_AD_UNIT_ID");
        interstitialAd.setInterstitialAdListener(this);
        // ProgressDialog.show creates and displays an indeterminate dialog, which stays up until
        // an interstitial callback or a back press dismisses it.
        progressDialog = ProgressDialog.show(this, "Ad is loading", "Please wait...", true);
        try {
            progressDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        boolean hasPermission = false;

        // From SDK 30 on the tabs are set up without a runtime grant, as in CompletedFragment.
        if (Build.VERSION.SDK_INT >= 30 ||
                ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0 &&
                ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
        ) {
            hasPermission = true;
        }

        // onStart runs on every return to the activity, so setupTabs can run many times; it clears
        // the tabs of an earlier call first.
        if (hasPermission) {
            Log.i(TAG, "onStart: Permission Has been granted ");
            setupTabs();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(MainActivityWA.this)
                    .setTitle("Allow Permission")
                    .setMessage("Need Storage Access for downloading Whatsapp Status.")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Log.i(TAG, "getPermission: request Permission");
                            // From SDK 30 on, this dialog is never reached from onStart because
                            // the check above passes, so no runtime request is made there.
                            if (Build.VERSION.SDK_INT >= 30)
                                return;
                            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"};
                            // Request code 99 is the one matched in onRequestPermissionsResult.
                            MainActivityWA.this.requestPermissions(permissions, 99);
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
            // getButton returns the buttons only after show() has built the dialog, which is why
            // the colors are set after the builder chain.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }
    }

    public void setupTabs() {
        // Removing old tabs and listeners keeps the tab count at two and stops listeners from
        // stacking up across calls.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
            tabLayout.clearOnTabSelectedListeners();
            viewPager.clearOnPageChangeListeners();
        }


        PreferenceManager.getDefaultSharedPreferences(this);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("Whatsapp");
        tabLayout.addTab(tab);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("Business Whatsapp");
        tabLayout.addTab(tab2);
        // The adapter is given the tab count, two here, so its pages line up with tab positions 0
        // and 1.
        StatusPagerAdapter adapter = new StatusPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping pages selects the matching tab, and the listener below does the reverse by
        // moving the pager when a tab is selected.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
        // A new listener object is made on every call; those of an earlier call were cleared above.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // The dialog is dismissed on both paths, whether or not showing the ad throws.
        try {
            interstitialAd.show();
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }


    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // Ad request failed, the MoPubErrorCode will contain one of the specific reason.
        progressDialog.dismiss();
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        // The interstitial has been shown.
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        // This callback will be invoked if the interstitial view has been clicked.
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 99:
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE in the order
                // the permissions were requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "onRequestPermissionsResult: Permission Granted");
                    setupTabs();
                } else {
                    Log.i(TAG, "onRequestPermissionsResult: Denied");
                    AlertDialog dialog = new AlertDialog.Builder(MainActivityWA.this)
                            .setTitle("Allow Permission")
                            .setMessage("Need Storage Access for downloading Whatsapp Status.")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // From Android 6 on, the Ok button opens this app's system
                                    // details page, where the user can grant storage access by
                                    // hand.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                        Objects.requireNonNull(MainActivityWA.this);
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A "package:" URI naming this app selects its own details
                                        // page.
                                        intent.setData(Uri.fromParts("package", MainActivityWA.this.getPackageName(), null));
                                        MainActivityWA.this.startActivity(intent);
                                    }

                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                }
                break;
            default:
                // Other request codes are only logged.
                Log.i(TAG, "onRequestPermissionsResult: " + requestCode);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and sets static paths that other code reads, starting with the
        // DCIM/Camera folder on external storage.
        VideoDirectories.cameraPath = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera").getAbsolutePath();
        File file;
        // From SDK 30 on, the download path is under the app-specific external directory, and
        // before that under the public Download folder, both in "All Downloader"; new File only
        // builds the path and creates no folder.
        if (Build.VERSION.SDK_INT >= 30) {
            file = new File(getExternalFilesDir(null) + "/All Downloader");
            Log.i(TAG, "extractAudioVideo: " + file.getAbsolutePath());

        } else {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Download/All Downloader");
            Log.i(TAG, "extractAudioVideo: " + file.getAbsolutePath());

        }
        VideoDirectories.downloadPath = file.getAbsolutePath();
    }
}
