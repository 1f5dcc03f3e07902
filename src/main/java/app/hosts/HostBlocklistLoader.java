package app.hosts;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import okio.BufferedSource;
import okio.Okio;

public class HostBlocklistLoader {

    public static final Set<String> hosts = new HashSet<>();

    /**
     * Reads one host per line from the asset into the shared static set; calling it again adds
     * duplicates harmlessly because it is a set.
     */
    public static void loadBlocklist(Context context) throws IOException {
        InputStream open = context.getAssets().open("pgl.yoyo.org.txt");
        BufferedSource source = Okio.buffer(Okio.source(open));
        String line;
        // Reads the next line; null once the input is exhausted. A last line with no trailing
        // newline is still returned.
        while ((line = source.readUtf8Line()) != null) {
            // Lines are added exactly as read, so any whitespace or comment lines are kept as
            // entries.
            hosts.add(line);
        }
        source.close();
        open.close();
    }
}
