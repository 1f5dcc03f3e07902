// Stand-in for Google Mobile Ads' LoadAdError.
package h.g.b.b.a;

public class k_2 {
    private final int code;
    private final String message;

    public k_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Code: " + code + " Message: " + message;
    }
}
