// Stand-in for Google Mobile Ads' mediation adapter loader.
package app.settings;

import android.content.Context;

public class z20 {
    public static z20 b;

    public void a(Context context, String unused) {
    }
}
