// Stand-in for Chartboost's ad calls (consent, delegate, start, cache, show, has-ad): starting
// completes, every cache or show fails with no ad found, and no location ever has an ad.
package g.v;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class m_2 {
    private static h.d.a.e_2 delegate;

    public static void n(Context context, Object consent) {
    }

    public static void c0(h.d.a.e_2 chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void f0(Context context, String appId, String appSignature) {
        final h.d.a.e_2 listener = delegate;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.didInitialize();
                }
            });
        }
    }

    public static void v(String location) {
        noAd(location);
    }

    public static void e0(String location) {
        noAd(location);
    }

    public static boolean P(String location) {
        return false;
    }

    private static void noAd(final String location) {
        final h.d.a.e_2 listener = delegate;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.didFailToLoadInterstitial(location, h.d.a.h.a.b.NO_AD_FOUND);
                }
            });
        }
    }
}
