// Stand-in for Google Mobile Ads' MobileAds.initialize: it runs the app's own AdsInitializer.
package h.f.b.a;

import android.content.Context;

import ads.init.AdsInitializer;

public class a {
    public static void f(Context context, h.g.b.b.a.v.c listener) {
        AdsInitializer.initialize(context, listener);
    }
}
