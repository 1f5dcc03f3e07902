// Stand-in for Google Mobile Ads' call that makes a native ad loader builder (qp).
package app.settings;

import android.content.Context;

public class ro {
    public ro(xo factory, Context context, String adUnitId, d30 adapterCreator) {
    }

    public Object d(Context context, boolean unused) {
        return new qp();
    }
}
