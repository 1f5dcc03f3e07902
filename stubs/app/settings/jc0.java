// Stand-in for Google Mobile Ads' main-thread handler.
package app.settings;

import android.os.Handler;
import android.os.Looper;

public class jc0 {
    public static final Handler b_3 = new Handler(Looper.getMainLooper());
}
