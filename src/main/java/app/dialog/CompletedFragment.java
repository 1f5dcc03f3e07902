/*
 * Lists finished downloads from a storage folder, filtered to the current media type (mp4 or mp3),
 * and lets the user select and delete them in a contextual action mode. onCreateView sets up the
 * action bar and moves the shared banner into this layout. It also wires the two type buttons and
 * calls loadFiles once storage access is available. loadFiles rebuilds items and a new adapter on
 * each call. Selection state lives in static fields next to the static instance, so other classes
 * can reach it, and onDestroyActionMode resets all of it.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.Wallet.WalletActivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import app.downloads.adapter.CompletedDownloadsAdapter;
import app.model.DownloadItem;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

public class CompletedFragment extends Fragment implements ActionMode.Callback, View.OnLongClickListener, MoPubView.BannerAdListener {
    /**
     * Static, so checked items outlive any one fragment instance; the delete and select-all
     * actions read it, and onDestroyActionMode empties it.
     */
    public static ArrayList<DownloadItem> selectedItems = new ArrayList<>();
    /**
     * Set to the latest fragment in onCreateView so other classes can reach it.
     */
    public static CompletedFragment instance;
    /**
     * Number shown in the action mode title; select-all sets it to selectedItems.size() and
     * onDestroyActionMode resets it to 0.
     */
    public static int selectedCount = 0;
    public static boolean isSelecting;
    public CompletedDownloadsAdapter adapter;
    public ArrayList<DownloadItem> items;
    public Context context;
    public RecyclerView recyclerView;
    public static ActionBar actionBar;
    public ActionMode actionMode;
    /**
     * Extension filter for loadFiles, matched as "." plus this value; the two buttons switch it
     * between mp4 and mp3.
     */
    public String mediaType = "mp4";
    public RelativeLayout emptyView;
    public Button videoButton;
    public Button musicButton;
    public FrameLayout bannerParent;


    public void loadFiles() {
        File file;
        // From API 30 files are read from an app-specific external folder named by a string
        // resource, which needs no storage permission; older versions read the shared Download/All
        // Downloader folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(requireActivity().getExternalFilesDir(null) + "/" + getString(all.video.downloader.freevideodownloader.R.string.download_dir_name));
        } else {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Download/All Downloader");

        }


        File[] files;

        // Cleared before scanning so a type switch or reload replaces the list instead of
        // appending to it; if the folder is missing, the list stays empty.
        items.clear();
        if (file.exists()) {
            files = file.listFiles();


            if (files != null && files.length != 0) {
                for (File f : files) {
                    DownloadItem t = null;
                    Activity activity = requireActivity();
                    // Only names that map to a MIME type are probed for a duration; other files
                    // are skipped without being opened.
                    if (URLConnection.guessContentTypeFromName(f.getName()) != null) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(activity, Uri.fromFile(f));
                            // The length is passed as a long, so any file keeps its real
                            // size. A missing duration makes parseLong throw, which drops the
                            // file.
                            t = new DownloadItem(f, f.getName(), f.length(), f.getAbsolutePath(), Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                        } catch (Exception e) {
                            // A file that cannot be read or has no duration is logged and left out
                            // of the list.
                            Log.i("ContentValues", "createNewCompletedDownloadDataFromFile: ");
                        } finally {
                            try {
                                // Released in finally so the retriever is freed even when reading
                                // fails; errors from release itself are ignored.
                                retriever.release();
                            } catch (Exception ignored) {
                            }
                        }

                    }
                    if (t != null) {
                        // This is a substring test, not a suffix test: with mediaType mp4, both
                        // clip.mp4 and clip.mp4.tmp pass, while clip.mp3 does not.
                        if (t.name.contains("." + mediaType)) {
                            items.add(t);
                        }
                    }

                }

            }
        }


        // NameComparator puts the names in reverse order.
        Collections.sort(items, new NameComparator());

        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else emptyView.setVisibility(View.GONE);
        // A new adapter is built on every load and replaces the old one in both the field and the
        // RecyclerView.
        adapter = new CompletedDownloadsAdapter(items, this);
        recyclerView.setAdapter(adapter);

    }

    // Creates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        // Stored in the static actionBar field; requireNonNull then throws if the hosting activity
        // has no support action bar.
        actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        Objects.requireNonNull(actionBar);
        if (!actionBar.isShowing()) actionBar.show();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setTitle(Html.fromHtml("<font color=\"black\">Downloaded</font>"));
        View view = inflater.inflate(all.video.downloader.freevideodownloader.R.layout.fragment_completed, container, false);
        items = new ArrayList<>();

        emptyView = view.findViewById(all.video.downloader.freevideodownloader.R.id.completed_download_empty_view_container);
        context = requireActivity();
        instance = this;
        TextView tvLoading = view.findViewById(all.video.downloader.freevideodownloader.R.id.adloadingtext);


        // MainActivity.bannerView is one shared view and must leave its previous parent first,
        // because adding a view that already has a parent throws IllegalStateException.
        if (MainActivity.bannerView.getParent() != null) {
            ((ViewGroup) MainActivity.bannerView.getParent()).removeView(MainActivity.bannerView);
        }
        bannerParent = view.findViewById(all.video.downloader.freevideodownloader.R.id.bannerParent);
        bannerParent.addView(MainActivity.bannerView);
        musicButton = view.findViewById(all.video.downloader.freevideodownloader.R.id.LoadMusic);
        videoButton = view.findViewById(all.video.downloader.freevideodownloader.R.id.LoadVideo);


        // Each type button underlines itself, clears the other button's background and reloads the
        // list for its extension.
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicButton.setBackground(ContextCompat.getDrawable(requireContext(), all.video.downloader.freevideodownloader.R.drawable.final_bott_line));
                videoButton.setBackground(ContextCompat.getDrawable(requireContext(), all.video.downloader.freevideodownloader.R.color.tran));
                mediaType = "mp3";
                loadFiles();
            }
        });
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoButton.setBackground(ContextCompat.getDrawable(requireContext(), all.video.downloader.freevideodownloader.R.drawable.final_bott_line));
                musicButton.setBackground(ContextCompat.getDrawable(requireContext(), all.video.downloader.freevideodownloader.R.color.tran));

                mediaType = "mp4";
                loadFiles();
            }
        });


        recyclerView = view.findViewById(all.video.downloader.freevideodownloader.R.id.rv_downlaods_completed);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        // From API 30 the check is skipped because the app folder needs no permission; below that,
        // both read and write must already be granted before loading.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) || ((ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))) {
            mediaType = "mp4";
            loadFiles();
        } else {
            Activity activity = requireActivity();
            // When the user has denied before, a dialog explains why; its OK button re-requests
            // both permissions with the same code 1001, and cancel just closes it.
            if (Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                new AlertDialog.Builder(requireActivity()).setTitle("Read Permittion required").setMessage("To Load data from internal storge the read permittion should be allowed").setPositiveButton("ok", new RequestPermissionListener(this)).setNegativeButton("cancel", new DismissPermissionDialogListener(this)).create().show();
            else
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        }

        return view;
    }

    // Lifecycle callback: finishes an open selection mode
    @Override
    public void onDestroy() {
        // Ending the mode runs onDestroyActionMode, which clears the static selection so it does
        // not carry over to the next fragment.
        if (isSelecting) {
            actionMode.finish();
        }
        super.onDestroy();
    }

    public final void startSelection() {
        // The title starts at zero and the list is redrawn for selection mode; isSelecting is set
        // only after the mode has started.
        actionMode = requireActivity().startActionMode(this);
        actionMode.setTitle("0 Selected");
        adapter.notifyDataSetChanged();
        isSelecting = true;
    }

    public void updateSelectionTitle() {
        // Does nothing when no action mode is open and actionMode is null.
        if (actionMode != null)
            actionMode.setTitle(selectedCount + " Selected");
    }


    // Options menu creation
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(all.video.downloader.freevideodownloader.R.menu.complete_downloads_fragment_menu, menu);
        MenuItem searchItem = menu.findItem(all.video.downloader.freevideodownloader.R.id.nav_completed_search);

    }

    // Options menu item selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == all.video.downloader.freevideodownloader.R.id.nav_completed_delete) {
            // Selection mode opens only when there is something to delete.
            if (!items.isEmpty()) {
                startSelection();
            }
        } else if (item.getItemId() == all.video.downloader.freevideodownloader.R.id.nav_completed_vault) {
            startActivity(new Intent(requireActivity(), WalletActivity.class));
        }
        return false;
    }

    //Request Permissions result

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1001 matches both request sites, and only the first result, read storage, decides
        // whether files are loaded.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                loadFiles();
            } else {
                Toast.makeText(context, "Permittion denied downlaods cannot be loaded", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case all.video.downloader.freevideodownloader.R.id.nav_action_completed_download_delete: {

                // An empty selection shows a toast instead of the confirmation dialog.
                if (!selectedItems.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle("Delete?")
                            .setMessage("Delete File(s) permanatly??")
                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // An item leaves the list only once its file is gone.
                                    for (DownloadItem c : selectedItems) {
                                        c.file.delete();
                                        if (!c.file.exists()) items.remove(c);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // disjoint is true only when every selected item left the
                                    // list. For example, with three selected and one file that
                                    // could not be deleted, that item stays in items and the
                                    // second message is shown.
                                    Toast.makeText(context, Collections.disjoint(items, selectedItems) ? "Deleted Successfully" : "Some files could not be deleted", Toast.LENGTH_SHORT).show();
                                    // Finishing the mode clears the selection through
                                    // onDestroyActionMode.
                                    mode.finish();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    builder.show();
                } else {
                    Toast.makeText(context, "Please Select items first to delete", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case all.video.downloader.freevideodownloader.R.id.nav_action_completed_download_select_all:
                // Toggles by count: with 5 items and 2 selected, all 5 get selected; pressing
                // again with 5 of 5 selected clears the selection.
                if (selectedItems.size() != items.size()) {
                    selectedItems.clear();
                    selectedItems.addAll(items);
                } else selectedItems.clear();
                selectedCount = selectedItems.size();
                updateSelectionTitle();
                adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater m = mode.getMenuInflater();
        m.inflate(all.video.downloader.freevideodownloader.R.menu.action_mode_completed_downloads_for_downlaod, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        isSelecting = false;
        selectedItems.clear();
        selectedCount = 0;
        adapter.notifyDataSetChanged();
        // Only shows the empty view, covering a delete that emptied the list; it never hides it.
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        startSelection();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false because the menu is not changed after creation.
        return false;
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {

    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // Each failed banner load starts another load right away.
        banner.loadAd();
    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }

    /**
     * Raw Comparator that casts both arguments to DownloadItem. Comparing item2 against item1
     * gives descending order, for example b.mp4 before a.mp4, and a null name is compared as the
     * text "null".
     */
    public class NameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            DownloadItem item1 = (DownloadItem) o1;
            DownloadItem item2 = (DownloadItem) o2;
            return String.valueOf(item2.name).compareTo(String.valueOf(item1.name));
        }
    }
}
