// Stand-in for Google Mobile Ads' flag definitions.
package app.settings;

import android.content.Context;

public class at {
    public static final Object j3 = new Object();

    public static void a(Context context) {
    }
}
