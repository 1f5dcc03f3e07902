// Stand-in for Google Mobile Ads' InitializationStatus.
package h.g.b.b.a.v;

public interface b {
}
