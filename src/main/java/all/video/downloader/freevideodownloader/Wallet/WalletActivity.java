package all.video.downloader.freevideodownloader.Wallet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        refreshFiles();
    }

    /**
     * Lists the hidden folder again. Oldest first here, since FileAdapter reverses the list.
     */
    public void refreshFiles() {
        File[] listed = new File(Environment.getExternalStorageDirectory() + "/.All Downloader").listFiles();
        List<File> files = new ArrayList<>();
        if (listed != null)
            files.addAll(Arrays.asList(listed));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                return Long.compare(first.lastModified(), second.lastModified());
            }
        });
        emptyLayout.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new FileAdapter(this, files, this));
    }

    public void copyFile(File source, File destination) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(destination);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0)
                out.write(buffer, 0, read);
        } finally {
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
