// Stand-in for Google Mobile Ads' initialisation-complete callback: marks the SDK initialised and
// tells every queued listener once.
package app.settings;

public class pr implements Runnable {
    private final qr manager;

    public pr(qr manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        synchronized (manager.b) {
            manager.d = false;
            manager.e = true;
            for (h.g.b.b.a.v.c listener : manager.a_4) {
                listener.a(manager.c());
            }
            manager.a_4.clear();
        }
    }
}
