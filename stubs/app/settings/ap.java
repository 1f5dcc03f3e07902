// Stand-in for Google Mobile Ads' flag values: every flag reads as on.
package app.settings;

public class ap {
    public static final ap d = new ap();
    public final Flags c = new Flags();

    public static class Flags {
        public Boolean a(Object flag) {
            return Boolean.TRUE;
        }
    }
}
