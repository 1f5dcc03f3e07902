/*
 * Exercises MainActivityWA, the status saver with two tabs: VideoListFragment lists
 * VideoDirectories.videoDirectory, ScopedVideoListFragment lists secondaryVideoDirectory. Each
 * test fills the folders with folder(), and start() builds the activity and polls until both tabs'
 * progress bars are gone, the sign that their scans have posted. Assertions then read the
 * fragments' fields directly: the adapter's videos and thumbnails, the empty view and the grid.
 * Storage permissions are granted before every test, and one test hands the screen a denial by
 * hand.
 */
package all.video.downloader.freevideodownloader.WAStatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import app.video.loader.LegacyFolderScanTask;
import app.video.loader.PrimaryFolderScanTask;
import app.video.loader.ScopedVideoListFragment;
import app.video.loader.VideoListFragment;
import app.video.model.VideoItem;
import app.video.storage.VideoDirectories;

/** The status-video saver, MainActivityWA with its two tabs. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverJobsTest {

    @Before
    public void grantStorage() {
        // Both storage permissions are granted up front so the screen starts without a denial
        // path; the denial test triggers it itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Makes a status folder holding exactly the given (empty) files. */
    private static void folder(File dir, String... names) throws Exception {
        // Old files are deleted first, so the folder holds only the names given now; with no names
        // it ends up empty.
        dir.mkdirs();
        for (File f : dir.listFiles()) f.delete();
        for (String name : names) new File(dir, name).createNewFile();
    }

    /** Starts the screen and waits until both tabs' worker scans have posted their results. */
    private static MainActivityWA start() throws Exception {
        // Up to 200 passes of 20 ms, about four seconds, each running the main looper once so scan
        // results posted from worker threads land. If time runs out it returns anyway and the
        // assertions fail.
        MainActivityWA activity = Robolectric.buildActivity(MainActivityWA.class).setup().get();
        for (int i = 0; i < 200 && (page(activity, VideoListFragment.class).progressBar.getVisibility() != View.GONE
                || page(activity, ScopedVideoListFragment.class).progressBar.getVisibility() != View.GONE); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * Returns the first of the activity's fragments that is an instance of type, or null; both
     * pager tabs are found this way.
     */
    private static <T extends Fragment> T page(MainActivityWA activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static List<String> names(List<VideoItem> videos) {
        List<String> out = new ArrayList<>();
        for (VideoItem v : videos) out.add(v.name);
        return out;
    }

    @Test
    public void bothTabsListTheirStatusFilesInAThreeColumnGrid() throws Exception {
        // Files are made as c, a, b, yet the list is expected as a, b, c, and z.jpg last in the
        // other tab, so the tabs are expected to sort by name.
        folder(VideoDirectories.videoDirectory, "c.mp4", "a.mp4", "b.mp4");
        folder(VideoDirectories.secondaryVideoDirectory, "x.mp4", "z.jpg", "y.mp4");
        // Only b.mp4 gets metadata and a frame, at 500000 microseconds, the midpoint of its 1000
        // ms duration; it is the item whose thumbnail is expected.
        String clip = new File(VideoDirectories.videoDirectory, "b.mp4").getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "40");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(clip, 500000, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));

        MainActivityWA activity = start();

        assertFalse(activity.progressDialog.isShowing());
        // Downloads go under the app's external files dir, pictures under DCIM/Camera.
        assertEquals(activity.getExternalFilesDir(null) + "/All Downloader", VideoDirectories.downloadPath);
        assertTrue(VideoDirectories.cameraPath.endsWith("/DCIM/Camera"));
        assertEquals("Whatsapp", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Business Whatsapp", activity.tabLayout.getTabAt(1).getText().toString());
        VideoListFragment first = page(activity, VideoListFragment.class);
        assertEquals(3, ((GridLayoutManager) first.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(first.adapter, first.recyclerView.getAdapter());
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "c.mp4"), names(first.adapter.videos));
        assertNotNull(first.adapter.videos.get(1).thumbnail);
        assertEquals(View.GONE, first.emptyView.getVisibility());
        ScopedVideoListFragment second = page(activity, ScopedVideoListFragment.class);
        assertEquals(Arrays.asList("x.mp4", "y.mp4", "z.jpg"), names(second.adapter.videos));
        // z.jpg, third in the second tab, is expected to have no thumbnail.
        assertNull(second.adapter.videos.get(2).thumbnail);
        assertEquals(second.adapter, second.recyclerView.getAdapter());
    }

    @Test
    public void tappingAStatusSavesAVideoToTheDownloadsAndAPictureToTheCamera() throws Exception {
        // x.mp4 is expected at position 0, so the .nomedia marker is left out of the grid.
        folder(VideoDirectories.videoDirectory, ".nomedia", "x.mp4", "y.jpg");
        byte[] video = {1, 2, 3};
        byte[] picture = {4, 5};
        Files.write(new File(VideoDirectories.videoDirectory, "x.mp4").toPath(), video);
        Files.write(new File(VideoDirectories.videoDirectory, "y.jpg").toPath(), picture);

        RecyclerView grid = page(start(), VideoListFragment.class).recyclerView;
        // A manual measure and layout makes view holders for positions 0 and 1; without a layout
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertArrayEquals(video, Files.readAllBytes(new File(VideoDirectories.downloadPath, "x.mp4").toPath()));
        assertArrayEquals(picture, Files.readAllBytes(new File(VideoDirectories.cameraPath, "y.jpg").toPath()));
        // The picture was tapped last, so the latest toast names the camera path.
        assertEquals("Saved to " + VideoDirectories.cameraPath, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyStatusFolderShowsTheEmptyView() throws Exception {
        folder(VideoDirectories.videoDirectory);
        folder(VideoDirectories.secondaryVideoDirectory, "x.mp4", "y.mp4");

        VideoListFragment first = page(start(), VideoListFragment.class);

        assertEquals(View.VISIBLE, first.emptyView.getVisibility());
        assertEquals(View.GONE, first.progressBar.getVisibility());
        // An empty folder leaves the grid with no adapter at all, not an empty one.
        assertNull(first.recyclerView.getAdapter());
    }

    @Test
    public void aFolderOfOneFileListsItAndOneOfTheMarkerAloneShowsTheEmptyView() throws Exception {
        folder(VideoDirectories.videoDirectory, "a.mp4");
        // A folder holding only .nomedia is expected to show the empty view.
        folder(VideoDirectories.secondaryVideoDirectory, ".nomedia");
        folder(VideoDirectories.legacyVideoDirectory, "c.mp4");
        folder(VideoDirectories.primaryVideoDirectory, ".nomedia", "d.jpg");

        MainActivityWA activity = start();
        VideoListFragment first = page(activity, VideoListFragment.class);
        ScopedVideoListFragment second = page(activity, ScopedVideoListFragment.class);
        assertEquals(Arrays.asList("a.mp4"), names(first.adapter.videos));
        assertEquals(View.GONE, first.emptyView.getVisibility());
        assertEquals(View.VISIBLE, second.emptyView.getVisibility());

        // The tasks that scan the folders of Android 10 and below.
        first.videos.clear();
        // Both lists are cleared so the older-Android scan results stand alone; run() is called on
        // the test thread and the results appear after the looper idles. The primary folder's
        // .nomedia is dropped and d.jpg listed.
        second.videos.clear();
        new LegacyFolderScanTask(first).run();
        new PrimaryFolderScanTask(second).run();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("c.mp4"), names(first.adapter.videos));
        assertEquals(Arrays.asList("d.jpg"), names(second.adapter.videos));
    }

    @Test
    public void aDenialShowsTheDialogLeadingToTheAppSettings() throws Exception {
        MainActivityWA activity = start();

        // A denial of read storage for request 99 is expected to show the dialog; its positive
        // button opens the app's details page with a package: URI.
        activity.onRequestPermissionsResult(99, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + activity.getPackageName(), next.getDataString());
    }

    @Test
    public void tabSelectionFollowsThePager() throws Exception {
        MainActivityWA activity = start();

        // Pager and tabs follow each other both ways.
        activity.viewPager.setCurrentItem(1);
        assertEquals(1, activity.tabLayout.getSelectedTabPosition());
        activity.tabLayout.getTabAt(0).select();
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void backClosesTheAdProgressDialog() {
        // Only create runs, not setup; the progress dialog is already showing, and back both
        // closes it and finishes the activity.
        MainActivityWA activity = Robolectric.buildActivity(MainActivityWA.class).create().get();
        assertTrue(activity.progressDialog.isShowing());

        activity.onBackPressed();

        assertFalse(activity.progressDialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
