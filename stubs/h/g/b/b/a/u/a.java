// Stand-in for Google Mobile Ads' client logging and precondition helpers.
package h.g.b.b.a.u;

import android.util.Log;

public class a {
    private static final String TAG = "Ads";

    public static void F2(String message) {
        Log.w(TAG, message);
    }

    public static void I2(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void Q2(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void h(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
