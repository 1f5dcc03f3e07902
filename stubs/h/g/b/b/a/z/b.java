// Stand-in for Google Mobile Ads' NativeAd (body a, call to action b) and its
// OnNativeAdLoadedListener c.
package h.g.b.b.a.z;

public abstract class b {
    public abstract String a();

    public abstract String b();

    public interface c {
        void a(b nativeAd);
    }
}
