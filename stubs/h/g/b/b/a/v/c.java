// Stand-in for Google Mobile Ads' OnInitializationCompleteListener.
package h.g.b.b.a.v;

public interface c {
    void a(b status);
}
