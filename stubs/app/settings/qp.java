// Stand-in for Google Mobile Ads' native ad loader builder: b() gives a loader client that reports
// no fill to the listener set with X0.
package app.settings;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzblk;

public class qp {
    private un listener;

    public void L3(g60 loadedListener) throws RemoteException {
    }

    public void X0(un adListener) throws RemoteException {
        this.listener = adListener;
    }

    public void Y0(zzblk options) throws RemoteException {
    }

    public xr b() throws RemoteException {
        xr loader = new xr();
        loader.listener = listener;
        return loader;
    }
}
