// Stand-in for Chartboost's configuration call: it keeps nothing.
package h.d.a;

public class u {
    public static void f(s config) {
    }
}
