// Stand-in for Google Mobile Ads' ad loader client: it is never loading, loads nothing, and reports
// no fill (code 3) on the main thread to its listener, if it has one.
package app.settings;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class xr {
    un listener;

    public boolean g() throws RemoteException {
        return false;
    }

    public void b0(kr request) throws RemoteException {
        final un adListener = listener;
        if (adListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.a(new h.g.b.b.a.k_2(3, "No fill."));
            }
        });
    }
}
