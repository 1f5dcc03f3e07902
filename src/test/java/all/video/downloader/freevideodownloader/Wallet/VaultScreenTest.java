/*
 * Tests WalletActivity, the vault that lists the files of the ".All Downloader" folder on external
 * storage behind a PIN prompt. Most tests write files there with make(), keep the stored PIN 4321
 * for the name Ann, and open the vault through open(), which answers the prompt. Rows are then
 * driven through their play buttons and popup menus, and dialog views are read back. The find and
 * text helpers come from CompletedScreenTest, whose openOnDevice runs before each vault is built.
 * One test clears the preferences to walk the first-run, wrong-PIN, reminder and cancel paths.
 */
package all.video.downloader.freevideodownloader.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.video.downloader.freevideodownloader.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.dialog.CompletedScreenTest;

import static app.dialog.CompletedScreenTest.find;
import static app.dialog.CompletedScreenTest.text;

/**
 * The vault lists the files the completed screen hid and works on them.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultScreenTest {

    WalletActivity vault;
    /**
     * The folder make() writes into and the file checks read; the first test expects files hidden
     * on the completed screen to be listed from here.
     */
    File hidden = new File(Environment.getExternalStorageDirectory(), ".All Downloader");

    /**
     * Creates the folder if needed and writes bytes zero bytes; callers pick the size for the size
     * column and set last-modified to fix row order.
     */
    File make(String name, int bytes) throws Exception {
        hidden.mkdirs();
        File f = new File(hidden, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Before
    public void pinSet() {
        // commit writes synchronously, so name and PIN are stored before any vault reads them.
        prefs().edit().putString("FName", "Ann").putString("myPIN", "4321").commit();
    }

    /**
     * openOnDevice runs first, then the vault is built and the stored PIN is typed; 100 ms of
     * looper time lets the list fill.
     */
    void open() {
        CompletedScreenTest.openOnDevice();
        vault = Robolectric.buildActivity(WalletActivity.class).setup().get();
        answer("4321");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Types the texts into the vault's PIN prompt, in order, and presses the given button. */
    static void answer(int button, String... texts) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup form = (ViewGroup) find(prompt.getWindow().getDecorView(), EditText.class).getParent();
        for (int i = 0; i < texts.length; i++) ((EditText) form.getChildAt(i)).setText(texts[i]);
        prompt.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void answer(String... texts) {
        answer(DialogInterface.BUTTON_POSITIVE, texts);
    }

    /**
     * Settles 100 ms first so the grid has bound the row before its view holder is read.
     */
    View row(int i) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return vault.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the row's menu and taps the item, as on the screen. */
    void menu(int row, int item) {
        row(row).findViewById(R.id.MenuBTN).performClick();
        ListView list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == item) list.performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
    }

    View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void listsTheFilesHiddenFromTheCompletedScreenNewestFirst() throws Exception {
        // The completed screen's own test code hides its first file twice in a row; the 20 ms
        // sleep keeps the two hides apart in time, since the vault is expected to list newest
        // first.
        CompletedScreenTest screen = new CompletedScreenTest();
        screen.open();
        screen.press(screen.itemMenu(0, R.id.hide_file), DialogInterface.BUTTON_POSITIVE);
        Thread.sleep(20);
        screen.press(screen.itemMenu(0, R.id.hide_file), DialogInterface.BUTTON_POSITIVE);
        // The vault is opened through the completed screen's menu, with the intent that menu
        // started.
        shadowOf(screen.activity).clickMenuItem(R.id.nav_completed_vault);
        Intent intent = shadowOf(screen.activity).getNextStartedActivity();
        vault = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        answer("4321");
        assertEquals(2, vault.recyclerView.getAdapter().getItemCount());
        assertEquals("a clip.mp4", text(row(0), R.id.tvFileName));
        assertEquals("1 Mb", text(row(0), R.id.tvFileSize));
        assertEquals("b clip.mp4", text(row(1), R.id.tvFileName));
        assertEquals("2 Mb", text(row(1), R.id.tvFileSize));
        assertEquals(View.GONE, vault.emptyLayout.getVisibility());
    }

    @Test
    public void showsTheEmptyLayoutWithNothingHidden() {
        open();
        assertEquals(0, vault.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, vault.emptyLayout.getVisibility());
    }

    @Test
    public void tapOpensAudioImagesAndVideosEachTheirWay() throws Exception {
        // Modified times 3000, 2000 and 1000 ms make song row 0, photo row 1 and clip row 2.
        make("song.mp3", 10).setLastModified(3000);
        make("photo.jpg", 10).setLastModified(2000);
        make("clip.mp4", 10).setLastModified(1000);
        open();
        row(0).findViewById(R.id.playbtn).performClick();
        assertEquals("audio/*", shadowOf(vault).getNextStartedActivity().getType());
        row(1).findViewById(R.id.playbtn).performClick();
        Intent chooser = shadowOf(vault).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        row(2).findViewById(R.id.playbtn).performClick();
        Intent player = shadowOf(vault).getNextStartedActivity();
        assertEquals("video/*", player.getType());
        assertEquals(new File(hidden, "clip.mp4").getAbsolutePath(), player.getData().toString());
    }

    @Test
    public void tapGivesOutsideAppsAReadableContentUri() throws Exception {
        // Both the audio intent and the chooser's inner image intent must carry a content: URI and
        // the read-grant flag.
        make("song.mp3", 10).setLastModified(2000);
        make("photo.jpg", 10).setLastModified(1000);
        open();
        row(0).findViewById(R.id.playbtn).performClick();
        Intent audio = shadowOf(vault).getNextStartedActivity();
        row(1).findViewById(R.id.playbtn).performClick();
        Intent image = shadowOf(vault).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        for (Intent intent : new Intent[] {audio, image}) {
            assertEquals("content", intent.getData().getScheme());
            assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void hideCopiesTheFileBackToTheDownloadFolder() throws Exception {
        make("clip.mp4", 2048);
        open();
        // Hide from the vault copies the 2048-byte file into the download folder under the app's
        // external files dir, and the progress dialog is closed afterwards.
        menu(0, R.id.hide);
        // back in the folder the completed list reads from Android 11 on
        File back = new File(vault.getExternalFilesDir(null), vault.getString(R.string.download_dir_name) + "/clip.mp4");
        assertEquals(2048, back.length());
        assertFalse(vault.progressDialog.isShowing());
    }

    @Test
    public void deleteAsksThenRemovesTheFile() throws Exception {
        make("clip.mp4", 10);
        open();
        menu(0, R.id.delete);
        // The delete dialog names the file; confirming removes it, empties the list and shows the
        // empty layout.
        assertEquals("clip.mp4", text(dialogView(), R.id.txt_file_text));
        dialogView().findViewById(R.id.del_button).performClick();
        assertFalse(new File(hidden, "clip.mp4").exists());
        assertEquals(0, vault.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, vault.emptyLayout.getVisibility());
    }

    @Test
    public void renameGivesTheTypedName() throws Exception {
        make("clip.mp4", 10);
        open();
        menu(0, R.id.rename);
        ((EditText) dialogView().findViewById(R.id.rename_file_text)).setText("holiday.mp4");
        dialogView().findViewById(R.id.rename_button).performClick();
        assertTrue(new File(hidden, "holiday.mp4").exists());
        assertEquals("holiday.mp4", text(row(0), R.id.tvFileName));
    }

    @Test
    public void renameRefusesAnEmptyName() throws Exception {
        make("clip.mp4", 10);
        open();
        menu(0, R.id.rename);
        EditText name = dialogView().findViewById(R.id.rename_file_text);
        // An empty name puts an error on the field and leaves the file as it was.
        name.setText("");
        dialogView().findViewById(R.id.rename_button).performClick();
        assertEquals("enter valid name", name.getError().toString());
        assertTrue(new File(hidden, "clip.mp4").exists());
    }

    @Test
    public void shareSendsTheFileThroughTheChooser() throws Exception {
        make("clip.mp4", 10);
        open();
        // Share wraps an ACTION_SEND intent in a chooser; its stream ends with the file's name.
        menu(0, R.id.share);
        Intent chooser = shadowOf(vault).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/clip.mp4"));
    }

    @Test
    public void aFirstOpeningSetsThePinThatLaterOpeningsAskFor() throws Exception {
        // With no PIN stored the prompt asks for PIN and name; a blank name is refused with a
        // toast and no list, then both values are stored and the one file is listed.
        prefs().edit().clear().commit();
        make("clip.mp4", 10);
        CompletedScreenTest.openOnDevice();
        vault = Robolectric.buildActivity(WalletActivity.class).setup().get();
        answer("1234", "");
        assertEquals("Enter a PIN and a name", ShadowToast.getTextOfLatestToast());
        assertNull(vault.recyclerView.getAdapter());
        answer("1234", "Ann");
        assertEquals("1234", prefs().getString("myPIN", ""));
        assertEquals("Ann", prefs().getString("FName", ""));
        assertEquals(1, vault.recyclerView.getAdapter().getItemCount());

        // A later vault asks for the PIN alone; a wrong one shows a toast and leaves the list
        // unset.
        vault = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertNull(vault.recyclerView.getAdapter());
        answer("9999");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertNull(vault.recyclerView.getAdapter());
        // The neutral button opens the reminder form: name at child 0, its button at 1, the answer
        // at 2.
        answer(DialogInterface.BUTTON_NEUTRAL);
        ViewGroup form = (ViewGroup) find(dialogView(), EditText.class).getParent();
        ((EditText) form.getChildAt(0)).setText("Ann");
        form.getChildAt(1).performClick();
        assertEquals("PIN: 1234", ((TextView) form.getChildAt(2)).getText().toString());

        vault = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The negative button on the prompt finishes the vault.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(vault.isFinishing());
    }

    @Test
    public void pinReminderShowsThePinOnlyForTheStoredName() {
        open();
        // Menu item 0 opens the same reminder; a wrong name gives a toast and no PIN, the stored
        // name shows it.
        shadowOf(vault).clickMenuItem(0);
        ViewGroup form = (ViewGroup) find(dialogView(), EditText.class).getParent();
        EditText name = (EditText) form.getChildAt(0);
        TextView pin = (TextView) form.getChildAt(2);
        name.setText("Bob");
        form.getChildAt(1).performClick();
        assertEquals("Incorrect Name", ShadowToast.getTextOfLatestToast());
        assertFalse(pin.getText().toString().contains("4321"));
        name.setText("Ann");
        form.getChildAt(1).performClick();
        assertEquals("PIN: 4321", pin.getText().toString());
    }
}
