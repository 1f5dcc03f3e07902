// Stand-in for Google Mobile Ads' wrapper of an AdListener: a passes a load failure on to it.
package app.settings;

public class un {
    private final h.g.b.b.a.c listener;

    public un(h.g.b.b.a.c listener) {
        this.listener = listener;
    }

    public void a(h.g.b.b.a.k_2 error) {
        listener.c(error);
    }
}
