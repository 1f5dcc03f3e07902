// Stand-in for Chartboost's configuration object.
package h.d.a;

public class s {
    public h.d.a.g.a.a_2 r;

    public s(int value) {
    }
}
