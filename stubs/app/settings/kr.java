// Stand-in for Google Mobile Ads' AdRequest: a(context) tells whether this is a test device.
package app.settings;

import android.content.Context;

public class kr {
    public kr(jr builder) {
    }

    public boolean a(Context context) {
        return false;
    }
}
