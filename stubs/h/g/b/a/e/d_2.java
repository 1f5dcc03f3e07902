// Stand-in for the Firebase transport's CCT backend request (a) and response (b) types.
package h.g.b.a.e;

import java.net.URL;

public class d_2 {
    public static class a {
        public final URL a;
        public final Object b;
        public final String c;

        public a(URL url, Object body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    public static class b {
        public final int a;
        public final URL b;

        public b(int code, URL redirect) {
            this.a = code;
            this.b = redirect;
        }
    }
}
