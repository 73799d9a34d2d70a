/*
 * Tests VolleyRequestManager against a local MockWebServer. Each test gets its own server, started
 * before and shut down after. Responses are queued first, then requests are made through
 * performRequest. The await helper turns the returned PendingResult into a value by pumping
 * Robolectric's main looper, because Volley hands its results to the main thread. The tests check
 * charset handling, request headers, and failure on an HTTP error.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.ServerError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.ExecutionException;

import adsdk.PendingResult;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class VolleyRequestManagerTest {
    MockWebServer server;

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * It loops until the result is done or ten seconds pass, idling the main looper each round so
     * Volley's posted delivery actually runs.
     */
    static String await(PendingResult<String> result) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!result.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void returnsTheBodyDecodedWithTheContentTypeCharset() throws Exception {
        byte[] utf8 = "grüße".getBytes("UTF-8");
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/plain; charset=UTF-8").setBody(new Buffer().write(utf8)));
        // The same UTF-8 bytes are served twice, first with a charset in Content-Type and then
        // without one.
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/plain").setBody(new Buffer().write(utf8)));
        VolleyRequestManager manager = new VolleyRequestManager(RuntimeEnvironment.getApplication());

        assertEquals("grüße", await(manager.performRequest(0, server.url("/a").toString(), Collections.singletonMap("X-Test", "1"), null)));
        // Without a charset, the body is decoded as ISO-8859-1, so the UTF-8 bytes come back as
        // mojibake. The expected string is built the same way.
        assertEquals(new String(utf8, "ISO-8859-1"), await(manager.performRequest(0, server.url("/b").toString(), null, null)));
        // takeRequest returns the first request, /a, which is the one sent with the X-Test header.
        assertEquals("1", server.takeRequest().getHeader("X-Test"));
    }

    @Test
    public void aServerErrorFailsTheResult() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("no"));
        VolleyRequestManager manager = new VolleyRequestManager(RuntimeEnvironment.getApplication());
        try {
            await(manager.performRequest(0, server.url("/c").toString(), null, null));
            fail();
        } catch (ExecutionException e) {
            // A 500 status fails the PendingResult, and get surfaces that as an ExecutionException
            // whose cause is Volley's ServerError.
            assertTrue(e.getCause() instanceof ServerError);
        }
    }
}
