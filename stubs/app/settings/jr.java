// Stand-in for Google Mobile Ads' AdRequest.Builder: d holds the test device ids.
package app.settings;

import java.util.HashSet;

public class jr {
    public final HashSet<String> d = new HashSet<>();
}
