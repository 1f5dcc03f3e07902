// Stand-in for Google Mobile Ads' native ad: a_4 gives the headline, c the icon. No ad is ever
// delivered, so nothing makes one.
package app.settings;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

public class f60 extends h.g.b.b.a.z.b {
    public Assets a_4;
    public Icon c;

    @Override
    public String a() {
        return null;
    }

    @Override
    public String b() {
        return null;
    }

    public static class Assets {
        public String b() throws RemoteException {
            return null;
        }
    }

    public static class Icon {
        public Drawable b_3;
    }
}
