// Stand-in for Google Mobile Ads' InitializationStatus implementation.
package app.settings;

public class or implements h.g.b.b.a.v.b {
    public or(qr manager) {
    }
}
