// Stand-in for Google Mobile Ads' mediation adapter creator.
package app.settings;

public class d30 {
}
