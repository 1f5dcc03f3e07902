// Stand-in for Chartboost's consent level.
package h.d.a.g.a;

public enum a_2 {
    ALL
}
