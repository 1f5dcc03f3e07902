// Stand-in for Google Mobile Ads' MobileAdsSettingManager: the state AdsInitializer works on.
// Its client c completes initialisation on the main thread and then runs the pr it was given.
package app.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class qr {
    private static qr instance;
    public final Object b = new Object();
    public boolean d;
    public boolean e;
    public final ArrayList<h.g.b.b.a.v.c> a_4 = new ArrayList<>();
    public Client c;
    public final Object f = new Object();
    public h.g.b.b.a.v.b g;

    public static synchronized qr a() {
        if (instance == null) {
            instance = new qr();
        }
        return instance;
    }

    public h.g.b.b.a.v.b c() {
        return new or(this);
    }

    public void d(Context context) {
        if (c == null) {
            c = new Client();
        }
    }

    public String b() {
        return "0";
    }

    public static class Client {
        private pr completion;

        public void l2(pr completion) throws android.os.RemoteException {
            this.completion = completion;
        }

        public void B3(d30 adapterCreator) throws android.os.RemoteException {
        }

        public void b() throws android.os.RemoteException {
            new Handler(Looper.getMainLooper()).post(completion);
        }

        public void X1(String adUnitId, h.g.b.b.c.b wrapper) throws android.os.RemoteException {
        }
    }
}
