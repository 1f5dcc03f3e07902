// Stand-in for Google Mobile Ads' client singleton; b is its ad client factory.
package app.settings;

public class zo {
    public static final zo f = new zo();
    public final xo b = new xo();
}
