/*
 * Serves a fixed random payload over HTTP on a free loopback port. Requests run on a cached thread
 * pool, so a /gated handler blocked on the latch does not hold up the next request, such as a
 * resume. The latch opens once, by open() or stop(); after that, unranged /gated requests pass it
 * at once.
 */
package app.download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * The download tests' loopback server. /file sends DATA; /gated sends its first GATE bytes, then
 * waits for open(); /missing answers 404. A Range request gets the bytes from its start on.
 */
public class LoopbackFileServer {
    /**
     * 307200 bytes filled from a fixed seed, so each run sends the same content.
     */
    public static final byte[] DATA = new byte[300 * 1024];
    public static final int GATE = 100 * 1024;

    static {
        new Random(4).nextBytes(DATA);
    }

    public final String base;
    /**
     * Volatile because handler threads write it and the test thread reads it. It holds the latest
     * Range header sent to /file or /gated, or null when there was none.
     */
    public volatile String lastRange;
    private final CountDownLatch gate = new CountDownLatch(1);
    private final HttpServer server;

    public LoopbackFileServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", ex -> serve(ex, false));
        server.createContext("/gated", ex -> serve(ex, true));
        server.createContext("/missing", ex -> { ex.sendResponseHeaders(404, -1); ex.close(); });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void open() {
        gate.countDown();
    }

    public void stop() {
        gate.countDown();
        server.stop(0);
    }

    private void serve(HttpExchange ex, boolean gated) throws IOException {
        String range = lastRange = ex.getRequestHeaders().getFirst("Range");
        // Only the form bytes=N- is understood. The substring drops the six-character prefix and
        // the trailing dash, so bytes=102400- gives from = 102400 and a 204800-byte 206 reply.
        int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
        ex.sendResponseHeaders(range == null ? 200 : 206, DATA.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            if (gated && range == null) {
                out.write(DATA, 0, GATE);
                // The flush makes the first GATE bytes reach the client before the handler blocks.
                out.flush();
                gate.await();
                from = GATE;
            }
            out.write(DATA, from, DATA.length - from);
        } catch (IOException | InterruptedException ignored) {
        }
    }
}
