// Stand-in for Google Mobile Ads' wrapper of an OnNativeAdLoadedListener.
package app.settings;

public class g60 {
    public g60(h.g.b.b.a.z.b.c listener) {
    }
}
