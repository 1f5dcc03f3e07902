/*
 * Drives the completed-downloads list of MainActivity under Robolectric. open() resets the static
 * tab state and consent, writes two .mp4 files and one .mp3 of known sizes into the app's download
 * folder with durations registered for the media retriever, then starts the activity and switches
 * to the third tab. The row, text and menu helpers read the RecyclerView of the shown
 * CompletedFragment and act through its item popup and dialogs. They idle the main looper after
 * each action so posted list reloads land before assertions. Tests cover listing, the empty state,
 * opening, sharing, renaming, deleting, hiding, multi-selection and the vault item, and one test
 * counts retriever releases with a custom shadow.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;
import all.video.downloader.freevideodownloader.Wallet.WalletActivity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The completed-downloads screen, reached from the main screen's third bottom tab with
 * three files in the folder the download service writes to.
 */
@RunWith(RobolectricTestRunner.class)
public class CompletedScreenTest {

    /**
     * activity, fragment and folder are filled by open(), and helpers such as row() and rows()
     * read fragment, so they can only run after open().
     */
    public MainActivity activity;
    public CompletedFragment fragment;
    public File folder;

    /**
     * Writes a zero-filled file of the given byte count into folder and registers its duration, so
     * folder must already be set; for example make("song.mp3", 524288, "1000") gives a 512 KiB
     * file that the retriever reports as one second long.
     */
    File make(String name, int bytes, String durationMs) throws Exception {
        File f = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        duration(f, durationMs);
        return f;
    }

    /**
     * The metadata is keyed by the DataSource built from the application context and the file's
     * Uri, and ShadowMediaMetadataRetriever returns it only for a retriever whose data source
     * equals that key; a file that gets a new name needs its own call, as the rename test makes.
     */
    static void duration(File f, String durationMs) {
        // the duration a real media file gives the retriever
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(f)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
    }

    /**
     * The device's media store, which the hide asks to forget the original.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Every method answers as an empty store: onCreate succeeds, queries yield no cursor, and
         * delete or update report zero rows changed, so resolver calls against it return without
         * side effects.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Sets up the process-wide state each test needs before an activity is built: a fresh static
     * tab list and stored consent from MainScreen, an empty FileProvider root cache, and a
     * provider under the media authority.
     */
    public static void openOnDevice() {
        MainScreen.freshTabs();
        MainScreen.consent();
        // each test has its own storage folders: forget the roots the provider read in an earlier test
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider());
    }

    public void open() throws Exception {
        openOnDevice();
        Context app = RuntimeEnvironment.getApplication();
        // The download folder is the app's external files directory plus the folder name from
        // resources; the list reads from here, so the files are written before the activity is
        // built.
        folder = new File(app.getExternalFilesDir(null), app.getString(R.string.download_dir_name));
        folder.mkdirs();
        // Sizes and durations are picked to show the formatting: 2 × 1048576 bytes shows as
        // 2.00MB, 65000 ms as 01:05, and 3725000 ms, that is 3725 seconds, as 62:05 with the
        // minutes not wrapped into hours.
        make("b clip.mp4", 2 * 1048576, "65000");
        make("a clip.mp4", 1048576, "3725000");
        make("song.mp3", 524288, "1000");
        // setup() runs the activity from create through resume, and the two-second idle lets work
        // posted at start run before the tab is clicked.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The third bottom tab puts CompletedFragment into fragment_container; the idle lets the
        // transaction and the first list load finish, since the cast below expects the new
        // fragment in place.
        activity.findViewById(R.id.downloadedTab).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the fragment is fetched, the loop below drains the activities started during
        // startup, so getNextStartedActivity in a test returns only what that test's own taps
        // start.
        fragment = (CompletedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    /**
     * Idles 100 ms first so a pending reload has bound its rows; findViewHolderForAdapterPosition
     * only returns holders the RecyclerView has laid out.
     */
    View row(int i) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return fragment.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Counts adapter items rather than laid-out rows, so it needs no idle and reflects the adapter
     * at the moment of the call.
     */
    int rows() {
        return fragment.recyclerView.getAdapter().getItemCount();
    }

    /**
     * Opens the row's overflow popup, then calls its click listener directly with the item looked
     * up by id instead of clicking a shown menu. After idling it returns the latest dialog; for an
     * item that shows none, such as share, that is whatever dialog was shown before.
     */
    public AlertDialog itemMenu(int row, int item) {
        row(row).findViewById(R.id.list_item_completed_item_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search that checks the root itself first, then each child in order, and returns
     * the first view of the requested type, or null if none matches; dialogs are searched from
     * their decor view to reach the EditText.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Clicks the button named by its DialogInterface constant and idles so the handler's posted
     * work, such as a list reload, runs before the assertions.
     */
    public void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsVideosByNameThenMusic() throws Exception {
        open();
        // Only the two .mp4 files are rows in the default view, the .mp3 waits for the music
        // button, and the assertions fix b clip.mp4 before a clip.mp4.
        assertEquals(2, rows());
        assertEquals("b clip.mp4", text(row(0), R.id.list_item_completed_tv_download_file_name));
        assertEquals("2.00MB", text(row(0), R.id.list_item_completed_tv_total_size));
        assertEquals("01:05", text(row(0), R.id.list_item_completed_tv_video_length));
        assertEquals("a clip.mp4", text(row(1), R.id.list_item_completed_tv_download_file_name));
        assertEquals("62:05", text(row(1), R.id.list_item_completed_tv_video_length));
        // LoadMusic switches the adapter to audio files: one row, the 512 KiB song, and the empty
        // view stays hidden.
        activity.findViewById(R.id.LoadMusic).performClick();
        assertEquals(1, rows());
        assertEquals("song.mp3", text(row(0), R.id.list_item_completed_tv_download_file_name));
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
    }

    @Test
    public void showsTheEmptyViewWithoutFiles() throws Exception {
        open();
        // With the only .mp3 deleted before the switch, the music reload finds no files, so the
        // adapter is empty and the empty view shows.
        new File(folder, "song.mp3").delete();
        activity.findViewById(R.id.LoadMusic).performClick();
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }

    @Test
    public void tapOpensTheVideoThroughTheFileProvider() throws Exception {
        open();
        row(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/*", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals(activity.getString(R.string.file_provider_authority), intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/b clip.mp4"));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Counts the retrievers the list opened on a file and has not released. */
    @Implements(MediaMetadataRetriever.class)
    public static class CountedRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Shared by every retriever instance, so it holds the opens minus releases across the
         * whole load.
         */
        static int open;
        /**
         * Marks that this instance was counted, so release() decrements only once and only after a
         * setDataSource.
         */
        boolean counted;

        @Implementation
        protected void setDataSource(Context context, Uri uri) {
            // The superclass call keeps the metadata lookup working, so durations still resolve
            // while counting.
            super.setDataSource(context, uri);
            counted = true;
            open++;
        }

        @Implementation
        protected void release() {
            if (counted) open--;
            counted = false;
        }
    }

    @Test
    @Config(shadows = CountedRetriever.class)
    public void loadingShowsSizesOver2GBAndReleasesEachRetriever() throws Exception {
        // Reset first so only the retrievers opened in this test are counted.
        CountedRetriever.open = 0;
        Context app = RuntimeEnvironment.getApplication();
        File big = new File(app.getExternalFilesDir(null), app.getString(R.string.download_dir_name) + "/big.mp4");
        big.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            // 3L << 30 is 3221225472 bytes, past the int maximum of 2147483647; the long literal
            // matters because 3 << 30 in int arithmetic wraps negative, and setLength extends the
            // file without writing its bytes from Java.
            out.setLength(3L << 30);
        }
        duration(big, "1000");
        open();
        assertEquals("big.mp4", text(row(0), R.id.list_item_completed_tv_download_file_name));
        // 3221225472 / 1048576 = 3072, shown with two decimals; big.mp4 is listed first among the
        // three videos.
        assertEquals("3072.00MB", text(row(0), R.id.list_item_completed_tv_total_size));
        // Zero means every setDataSource made during the load was matched by a release.
        assertEquals(0, CountedRetriever.open);
    }

    @Test
    public void tapOpensMusicThroughTheFileProvider() throws Exception {
        open();
        activity.findViewById(R.id.LoadMusic).performClick();
        row(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("audio/*", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertTrue(intent.getData().getPath().endsWith("/song.mp3"));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndRow() throws Exception {
        open();
        // Confirming the delete dialog removes b clip.mp4 from disk and from the adapter, which
        // leaves a clip.mp4 in row 0.
        press(itemMenu(0, R.id.delete_file), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder, "b clip.mp4").exists());
        assertEquals(1, rows());
        assertEquals("a clip.mp4", text(row(0), R.id.list_item_completed_tv_download_file_name));
    }

    @Test
    public void renameKeepsTheExtensionAndTurnsDotsToDashes() throws Exception {
        open();
        AlertDialog dialog = itemMenu(1, R.id.rename_file);
        EditText name = find(dialog.getWindow().getDecorView(), EditText.class);
        // The rename field is prefilled with the file name minus its extension.
        assertEquals("a clip", name.getText().toString());
        // Dots typed in the new name become dashes and the old .mp4 extension is appended, so
        // my.clip becomes my-clip.mp4.
        name.setText("my.clip");
        // Registered before confirming, since the list reloads the renamed file and reads its
        // duration under the new Uri.
        duration(new File(folder, "my-clip.mp4"), "3725000");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(folder, "my-clip.mp4").exists());
        assertFalse(new File(folder, "a clip.mp4").exists());
        assertEquals("my-clip.mp4", text(row(0), R.id.list_item_completed_tv_download_file_name));
    }

    @Test
    public void renameRefusesAnEmptyName() throws Exception {
        open();
        AlertDialog dialog = itemMenu(1, R.id.rename_file);
        // Whitespace-only input counts as empty: a toast explains this and the file keeps its
        // name.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("  ");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Empty name cannot be Applied", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(folder, "a clip.mp4").exists());
    }

    @Test
    public void shareSendsTheFileThroughTheChooser() throws Exception {
        open();
        // a device with an app that takes shared videos
        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(folder, "b clip.mp4"));
        // Registers one activity for ACTION_SEND of this exact Uri and type, so the share finds a
        // resolvable target.
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.share";
        sharer.activityInfo.name = "com.example.share.ShareActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setDataAndType(uri, "video/*"), sharer);
        itemMenu(0, R.id.share_file);
        // The share starts ACTION_CHOOSER wrapping an ACTION_SEND whose EXTRA_STREAM is the file's
        // content Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/b clip.mp4"));
    }

    @Test
    public void hideMovesTheFileIntoTheHiddenFolder() throws Exception {
        open();
        press(itemMenu(0, R.id.hide_file), DialogInterface.BUTTON_POSITIVE);
        // The hidden folder is .All Downloader under the external storage root; the copy keeps the
        // file's name and all 2097152 bytes, and the original is gone from the folder and the
        // list.
        File hidden = new File(Environment.getExternalStorageDirectory(), ".All Downloader/b clip.mp4");
        assertEquals(2 * 1048576, hidden.length());
        assertFalse(new File(folder, "b clip.mp4").exists());
        assertEquals(1, rows());
    }

    @Test
    public void hideThatCannotCopySaysSoAndKeepsTheFile() throws Exception {
        open();
        // a plain file where the hidden folder would be made
        new File(Environment.getExternalStorageDirectory(), ".All Downloader").createNewFile();
        // With a file already at that path the folder cannot be created, so the copy fails; the
        // toast reports it, the original stays, and both rows remain.
        press(itemMenu(0, R.id.hide_file), DialogInterface.BUTTON_POSITIVE);
        assertEquals("File could not be hidden", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(folder, "b clip.mp4").exists());
        assertEquals(2, rows());
    }

    @Test
    public void selectionCountsSelectsAllAndDeletes() throws Exception {
        open();
        // The delete menu item starts action mode; after that a tap toggles a row's check box, and
        // the title counts the selected rows.
        shadowOf(activity).clickMenuItem(R.id.nav_completed_delete);
        row(1).performClick();
        assertTrue(((CheckBox) row(1).findViewById(R.id.list_item_completed_check_box)).isChecked());
        assertEquals("1 Selected", fragment.actionMode.getTitle().toString());
        // Action items are fed straight to onActionItemClicked as fake menu items; select all
        // covers both rows, so the title reaches 2 Selected.
        fragment.onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.nav_action_completed_download_select_all));
        assertEquals("2 Selected", fragment.actionMode.getTitle().toString());
        // The confirmation here is a framework android.app.AlertDialog, not the androidx one that
        // itemMenu returns, which is why the cast below differs.
        fragment.onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.nav_action_completed_download_delete));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation both files are gone, and the empty list shows the empty view.
        ShadowLooper.idleMainLooper();
        assertFalse(new File(folder, "a clip.mp4").exists());
        assertFalse(new File(folder, "b clip.mp4").exists());
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }

    @Test
    public void vaultItemOpensTheVault() throws Exception {
        open();
        // The vault item starts WalletActivity by explicit component.
        shadowOf(activity).clickMenuItem(R.id.nav_completed_vault);
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
