/*
 * Tests HttpFetcher with plain JUnit against a JDK HttpServer on a free loopback port. /ok replies
 * 200 and /missing replies 404, each with a short UTF-8 body.
 */
package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpFetcherTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> reply(ex, 200, "hello body"));
        server.createContext("/missing", ex -> reply(ex, 404, "not here"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The exact byte count is sent as the length, so the client gets a fixed Content-Length.
        // Closing the stream ends the exchange.
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Reads to the end of the stream, closes it and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void readsBodyAndErrorBody() throws Exception {
        HttpFetcher ok = new HttpFetcher(base + "/ok", "GET");
        assertEquals("hello body", read(ok.openStream()));
        assertEquals(200, ok.getConnection().getResponseCode());

        HttpFetcher missing = new HttpFetcher(base + "/missing", "GET");
        // openStream() is expected to hand back the error body on a 404 rather than fail, with the
        // response code still readable afterwards.
        assertEquals("not here", read(missing.openStream()));
        assertEquals(404, missing.getConnection().getResponseCode());
    }

    @Test
    public void malformedUrlIsWrappedInHttpException() {
        try {
            // A string with no scheme should make the constructor throw HttpException wrapping
            // MalformedURLException. fail() marks the test failed if the constructor returns.
            new HttpFetcher("no-scheme at all", "GET");
            fail();
        } catch (HttpFetcher.HttpException e) {
            assertTrue(e.getCause() instanceof MalformedURLException);
        }
    }
}
