// Stand-in for Chartboost's GDPR data-use consent.
package h.d.a.j.a;

public class d_2 {
    public d_2(a consent) {
    }

    public enum a {
        BEHAVIORAL
    }
}
