// Stand-in for Chartboost's CBImpressionError.
package h.d.a.h.a;

public enum b {
    NO_AD_FOUND
}
