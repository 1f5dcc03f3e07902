/*
 * Robolectric tests of AdsInitializer: how listeners wait for start-up, how redirects are followed
 * against a local HTTP server, and how strings are interleaved.
 */
package ads.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import app.settings.qr;

import h.g.b.a.e.d_2;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsInitializerTest {

    @Test
    public void listenersWaitForInitialisationAndAreToldOnce() {
        // The SDK state is process-wide: start from an uninitialised one whatever ran before.
        qr.a().d = false;
        qr.a().e = false;
        qr.a().a_4.clear();
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        AdsInitializer.initialize(RuntimeEnvironment.getApplication(), status -> first.incrementAndGet());
        AdsInitializer.initialize(RuntimeEnvironment.getApplication(), status -> second.incrementAndGet());
        // Both listeners are registered before the main looper runs, and neither has been called
        // yet, so the calls come from posted work.
        assertEquals(0, first.get() + second.get());

        // Idling runs the posted start-up; each listener is then counted once, not once for every
        // initialize call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.get());
        assertEquals(1, second.get());

        AtomicInteger late = new AtomicInteger();
        // After start-up, a new listener is called at once, with no idling.
        AdsInitializer.initialize(RuntimeEnvironment.getApplication(), status -> late.incrementAndGet());
        assertEquals(1, late.get());
    }

    @Test
    public void followRedirectsStopsAtLimitOrAtFirstPlainResponse() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the start URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (int i = 1; i <= 3; i++) {
            // The chain runs /1 to /2 to /3: the first two answer 302 with a Location for the next
            // one, and /3 answers 200. A length of -1 means no body.
            final String next = i < 3 ? "/" + (i + 1) : null;
            server.createContext("/" + i, ex -> {
                if (next != null) {
                    ex.getResponseHeaders().add("Location", next);
                }
                ex.sendResponseHeaders(next != null ? 302 : 200, -1);
                ex.close();
            });
        }
        server.start();
        AtomicInteger requests = new AtomicInteger();
        // The send function counts its calls and turns off automatic redirects, so each hop is one
        // request seen here. It returns the status and the Location resolved against the request
        // URL, or null.
        h.g.b.a.e.b<d_2.a, d_2.b, Exception> send = request -> {
            requests.incrementAndGet();
            HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
            connection.setInstanceFollowRedirects(false);
            String location = connection.getHeaderField("Location");
            return new d_2.b(connection.getResponseCode(), location == null ? null : new URL(request.a, location));
        };
        try {
            URL start = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/1");

            // A limit of 5 is above the three hops, so following stops at the 200 from /3 after
            // three requests, with no next URL.
            d_2.b end = AdsInitializer.followRedirects(5, new d_2.a(start, null, "key"), send, null);
            assertEquals(200, end.a);
            assertNull(end.b);
            assertEquals(3, requests.get());

            requests.set(0);
            // A limit of 2 makes only the requests to /1 and /2; the result is the second 302,
            // whose next URL points at /3 and is not fetched.
            d_2.b cut = AdsInitializer.followRedirects(2, new d_2.a(start, null, "key"), send, null);
            assertEquals(302, cut.a);
            assertEquals("/3", cut.b.getPath());
            assertEquals(2, requests.get());
        } finally {
            // The server is stopped in finally so a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }

    @Test
    public void interleaveAlternatesAndRefusesUnevenLengths() {
        // Characters alternate, starting with the first string, which may be one longer than the
        // second.
        assertEquals("abcde", AdsInitializer.interleave("ace", "bd"));
        try {
            // Lengths 4 and 1 are too far apart, so an IllegalArgumentException is expected;
            // fail() catches the case where nothing is thrown.
            AdsInitializer.interleave("abcd", "b");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
