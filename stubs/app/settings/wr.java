// Stand-in for Google Mobile Ads' fallback loader client around an empty one: it loads nothing.
package app.settings;

public class wr extends xr {
    public wr(xr loader) {
    }
}
