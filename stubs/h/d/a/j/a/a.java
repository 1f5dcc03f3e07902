// Stand-in for Chartboost's CCPA data-use consent.
package h.d.a.j.a;

public class a {
    public a(a_2 consent) {
    }

    public enum a_2 {
        OPT_IN_SALE
    }
}
