/*
 * A PIN-locked list of the files in the hidden ".All Downloader" folder on external storage.
 * onCreate builds the list over a centred "No hidden files" text, then askPin gates the content.
 * Only a saved new PIN or a matching PIN calls refreshFiles, so the list stays unset until then.
 * The stored PIN and a reminder name live in the default SharedPreferences under "myPIN" and
 * "FName". The menu and the dialog's Forgot PIN button both open the reminder dialog, in which
 * PinRevealClickListener compares the typed name.
 */
package all.video.downloader.freevideodownloader.Wallet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.savedfiles.FileAdapter;
import app.savedfiles.PinRevealClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The vault: lists the files the completed screen's hide copied into the hidden folder, newest
 * first, and offers the PIN reminder.
 */
public class WalletActivity extends AppCompatActivity {

    /**
     * Holds the preferences the PIN reminder reads ("FName", "myPIN").
     */
    public static class PinPreferences {
        public SharedPreferences prefs;

        public PinPreferences(Context context) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public PinPreferences preferences;
    public RecyclerView recyclerView;
    public View emptyLayout;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new PinPreferences(this);
        FrameLayout root = new FrameLayout(this);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        root.addView(recyclerView);
        TextView emptyText = new TextView(this);
        emptyText.setText("No hidden files");
        emptyText.setGravity(Gravity.CENTER);
        root.addView(emptyText);
        emptyLayout = emptyText;
        setContentView(root);
        setTitle("Vault");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        askPin();
    }

    /**
     * The vault opens only through its PIN: with none stored, a new PIN and the name for the PIN
     * reminder are asked for and stored; else the stored PIN is asked for. Cancel closes the vault.
     */
    public void askPin() {
        // An empty or missing "myPIN" means no PIN has been set yet, so the Set PIN branch runs.
        String storedPin = preferences.prefs.getString("myPIN", "");
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText pinInput = new EditText(this);
        pinInput.setHint("PIN");
        // Numeric password input, so the keyboard shows digits and the typed PIN is masked.
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        form.addView(pinInput);
        EditText nameInput = new EditText(this);
        nameInput.setHint("Name");
        // Not cancelable, so back or an outside tap cannot skip the PIN. Only Cancel, which
        // finishes the activity, leaves the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(form).setCancelable(false)
                .setNegativeButton("Cancel", (dialog, which) -> finish());
        if (storedPin.isEmpty()) {
            form.addView(nameInput);
            builder.setTitle("Set PIN").setPositiveButton("Save", (dialog, which) -> {
                String pin = pinInput.getText().toString();
                String name = nameInput.getText().toString();
                // The name is required because the PIN reminder matches on it. Without it the
                // reminder could never show the PIN.
                if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "Enter a PIN and a name", Toast.LENGTH_SHORT).show();
                    // The dialog closes on any button press, so the form is shown again rather
                    // than kept open.
                    askPin();
                } else {
                    preferences.prefs.edit().putString("myPIN", pin).putString("FName", name).apply();
                    refreshFiles();
                }
            });
        } else {
            builder.setTitle("Enter PIN").setPositiveButton("Open", (dialog, which) -> {
                // Compares exact strings, with no trimming. storedPin was read when this dialog
                // was built.
                if (storedPin.equals(pinInput.getText().toString())) {
                    refreshFiles();
                } else {
                    Toast.makeText(this, "Wrong PIN", Toast.LENGTH_SHORT).show();
                    askPin();
                }
            }).setNeutralButton("Forgot PIN", (dialog, which) -> {
                // The PIN dialog is shown first and the reminder opens over it. Closing the
                // reminder returns to the PIN prompt, so the vault stays locked.
                askPin();
                // A null item works here because onOptionsItemSelected never reads its argument.
                onOptionsItemSelected(null);
            });
        }
        builder.show();
    }

    /**
     * Lists the hidden folder again. Oldest first here, since FileAdapter reverses the list.
     */
    public void refreshFiles() {
        // listFiles returns null when the folder is missing or unreadable, and that case is
        // treated as empty below.
        File[] listed = new File(Environment.getExternalStorageDirectory() + "/.All Downloader").listFiles();
        List<File> files = new ArrayList<>();
        if (listed != null)
            files.addAll(Arrays.asList(listed));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                // Ascending by modification time. For example, files changed at 100 and 200 come
                // in the order 100, 200.
                return Long.compare(first.lastModified(), second.lastModified());
            }
        });
        // The empty text sits over the list in the FrameLayout, so it is shown only when there are
        // no files.
        emptyLayout.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new FileAdapter(this, files, this));
    }

    public static void copyFile(File source, File destination) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(destination);
        try {
            // Copies in 8 KB blocks. Each write uses only the count read, so the last partial
            // block is not padded.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0)
                out.write(buffer, 0, read);
        } finally {
            // Both streams close even when the copy fails, and the IOException still reaches the
            // caller.
            in.close();
            out.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Forgot PIN");
        return true;
    }

    /**
     * The PIN reminder: typing the stored name shows the stored PIN.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText nameInput = new EditText(this);
        nameInput.setHint("Name");
        form.addView(nameInput);
        Button showButton = new Button(this);
        showButton.setText("Show PIN");
        form.addView(showButton);
        TextView pinText = new TextView(this);
        form.addView(pinText);
        showButton.setOnClickListener(new PinRevealClickListener(this, nameInput, pinText));
        new AlertDialog.Builder(this).setTitle("Forgot PIN").setView(form).setNegativeButton("Close", null).show();
        return true;
    }
}
