// Stand-in for Google Mobile Ads' AdLoader: its request parcel, context and loader client.
package h.g.b.b.a;

import android.content.Context;

import app.settings.co;
import app.settings.xr;

public class d_2 {
    public final co a_4;
    public final Context b;
    public final xr c;

    public d_2(Context context, xr loader, co parcel) {
        this.a_4 = parcel;
        this.b = context;
        this.c = loader;
    }
}
