// Stand-in for Google Mobile Ads' ad client factory.
package app.settings;

public class xo {
}
