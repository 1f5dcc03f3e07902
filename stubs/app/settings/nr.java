// Stand-in for Google Mobile Ads' runnable that tells one listener the fallback status.
package app.settings;

public class nr implements Runnable {
    private final qr manager;
    private final h.g.b.b.a.v.c listener;

    public nr(qr manager, h.g.b.b.a.v.c listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.g);
    }
}
