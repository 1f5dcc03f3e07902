/*
 * Background task that fills HostBlocklistLoader.hosts from the bundled asset list off the main
 * thread; an IOException while reading is swallowed, leaving any lines read before it in the set.
 */
package app.hosts;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

public final class AssetHostsLoadTask extends AsyncTask<Void, Void, Void> {
    public final Context context;

    public AssetHostsLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            HostBlocklistLoader.loadBlocklist(this.context);
            return null;
        } catch (IOException ignored) {
            return null;
        }
    }

}
