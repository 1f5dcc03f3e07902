package app.hosts;

import android.content.Context;

import h.l.e.a.c.l_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import l.h_2;
import l.t;

public class HostBlocklistLoader {

    public static final Set<String> hosts = new HashSet<>();

    /**
     * Reads one host per line from the asset into the shared static set; calling it again adds
     * duplicates harmlessly because it is a set.
     */
    public static void loadBlocklist(Context context) throws IOException {
        InputStream open = context.getAssets().open("pgl.yoyo.org.txt");
        h_2 source = l_2.l(l_2.d0(open));
        while (true) {
            // Reads the next line; null once the input is exhausted
            t buffered = (t) source;
            // Byte 10 is '\n'; a result of -1 means no newline remains in the buffered data.
            long newlineIndex = buffered.a((byte) 10);
            String line;
            if (newlineIndex == -1L) {
                long size = buffered.n.o;
                // A last line with no trailing newline is still returned; an empty buffer ends the
                // loop.
                if (size != 0L) {
                    if (!buffered.h(size)) {
                        throw new EOFException();
                    }
                    line = buffered.n.X(size);
                } else {
                    line = null;
                }
            } else {
                line = l.b0.a.a(buffered.n, newlineIndex);
            }
            if (line == null) {
                buffered.close();
                open.close();
                return;
            }
            // Lines are added exactly as read, so any whitespace or comment lines are kept as
            // entries.
            hosts.add(line);
        }
    }
}
