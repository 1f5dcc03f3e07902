package app.dialog;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.Activity.SettActivity;
import all.video.downloader.freevideodownloader.Service.Downloader_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.downloads.adapter.DownloadsAdapter;

// Resources are referenced fully qualified because the inherited field R hides the R class.
public class DownloadProgressFragment extends g.n.b.l_2 {
    public static DownloadsAdapter adapter;
    public RelativeLayout emptyView;
    public BroadcastReceiver receiver;

    public ListView listView;
    public FrameLayout bannerParent;


    // Creates the fragment's view
    @Override
    public View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(all.video.downloader.freevideodownloader.R.layout.progress_fragment_activity, container, false);

        D0(true);
        // The host must be a MainActivity with an action bar; the casts fail otherwise.
        g.b.c.a actionBar = ((g.b.c.l_2) h()).t();
        actionBar.y();
        actionBar.s(false);
        actionBar.t(true);
        actionBar.r(false);
        actionBar.w(Html.fromHtml("<font color=\"black\">Downloads Progress</font>"));

        // Here Parent is removed
        if (((MainActivity) h()).bannerView.getParent() != null) {
            ((ViewGroup) ((MainActivity) h()).bannerView.getParent()).removeView(((MainActivity) h()).bannerView);
        }

        bannerParent = view.findViewById(all.video.downloader.freevideodownloader.R.id.bannerParent);
        bannerParent.addView(((MainActivity) h()).bannerView);

        emptyView = view.findViewById(all.video.downloader.freevideodownloader.R.id.pr_empty_view_container);
        adapter = new DownloadsAdapter(h());
        PreferenceManager.getDefaultSharedPreferences(h());
        listView = view.findViewById(all.video.downloader.freevideodownloader.R.id.progress_ly_listview);
        listView.setAdapter(adapter);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // CODE 1 means the list contents changed; CODE 2 means the empty view should be
                // re-evaluated from downloadingCount. Any other value is ignored.
                int code = intent.getIntExtra("CODE", 0);
                if (code == 1) {
                    adapter.notifyDataSetChanged();
                } else if (code == 2) {
                    if (Downloader_service.downloadingCount != 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        if (!emptyView.isShown()) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        // Registered here and unregistered in U(); the two calls must stay paired, or the receiver
        // leaks or unregistering throws.
        h().registerReceiver(receiver, new IntentFilter("adapter_downloader_service"));
        // After a 500 ms delay the empty view is shown if nothing is downloading, covering the
        // case where no broadcast arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (Downloader_service.downloadingCount == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, 500);

        return view;
    }


    // Lifecycle callback: stops listening for download updates
    @Override
    public void U() {

        h().unregisterReceiver(receiver);
        R = true;
    }

    // Options menu creation
    @Override
    public void S(Menu menu, MenuInflater inflater) {
        inflater.inflate(all.video.downloader.freevideodownloader.R.menu.progress_fragment_new, menu);
    }

    // Options menu item selection
    @Override
    public boolean c0(MenuItem item) {

        if (item.getItemId() == all.video.downloader.freevideodownloader.R.id.nav_progress_settings_main) {
            K0(new Intent(h(), SettActivity.class));
        }
        return false;
    }
}
