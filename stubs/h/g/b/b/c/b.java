// Stand-in for Google Play services' ObjectWrapper.
package h.g.b.b.c;

public class b {
    public b(Object object) {
    }
}
