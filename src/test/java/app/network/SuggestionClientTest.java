/*
 * Tests the suggestion HTTP client. The client comes from CacheClientCallable and its requests
 * from RequestBuilder. A response must stay in the client's cache for a day even when the server
 * sends no-store. Requests must carry the given Accept-Charset and the CacheControl passed to the
 * builder, and an empty CacheControl must add no header. Each server is closed by
 * try-with-resources.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestionClientTest {

    @Test
    public void clientKeepsResponsesForADayInItsCache() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The server forbids caching with no-store, so a cache hit can only come from the
            // client rewriting the response's caching headers.
            server.enqueue(new MockResponse().setHeader("Cache-Control", "no-store").setBody("[\"q\",[\"query\"]]"));
            OkHttpClient client = (OkHttpClient) new CacheClientCallable(RuntimeEnvironment.getApplication(), new NetworkModule()).call();
            Request request = new RequestBuilder(new CacheControl.Builder().maxStale(1, TimeUnit.DAYS).build())
                    .createRequest(server.url("/complete?q=q"), "UTF-8");

            String first;
            try (Response response = client.newCall(request).execute()) {
                // 86400 seconds is one day; the rewritten header replaces no-store with a one-day
                // max-age and max-stale.
                assertEquals("max-age=86400, max-stale=86400", response.header("cache-control"));
                first = response.body().string();
            }
            try (Response response = client.newCall(request).execute()) {
                assertEquals(first, response.body().string());
            }
            // The second call is answered from the cache, so the server sees only one request.
            assertEquals(1, server.getRequestCount());
            assertEquals("UTF-8", server.takeRequest().getHeader("Accept-Charset"));
        }
    }

    @Test
    public void requestCarriesCharsetAndCacheControl() {
        HttpUrl url = HttpUrl.get("https://suggest.example/q");
        Request request = new RequestBuilder(new CacheControl.Builder().maxStale(1, TimeUnit.DAYS).build()).createRequest(url, "ISO-8859-1");
        assertEquals("GET", request.method());
        assertEquals("ISO-8859-1", request.header("Accept-Charset"));
        assertEquals("max-stale=86400", request.header("Cache-Control"));

        Request plain = new RequestBuilder(new CacheControl.Builder().build()).createRequest(url, "UTF-8");
        // An empty CacheControl adds no Cache-Control header at all.
        assertNull(plain.header("Cache-Control"));
    }
}
