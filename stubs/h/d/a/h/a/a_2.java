// Stand-in for Chartboost's CBClickError; the stand-in never reports one.
package h.d.a.h.a;

public enum a_2 {
}
