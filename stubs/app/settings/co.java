// Stand-in for Google Mobile Ads' request parcel maker.
package app.settings;

import android.content.Context;

public class co {
    public static final co a = new co();

    public kr a(Context context, kr request) {
        return request;
    }
}
