// Stand-in for Google Mobile Ads' AdListener: c is told when an ad fails to load.
package h.g.b.b.a;

public abstract class c {
    public void c(k_2 error) {
    }
}
