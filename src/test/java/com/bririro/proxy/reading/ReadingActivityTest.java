/*
 * Tests the reading view end to end against a local mock HTTP server. Each page is queued on the
 * server, and the activity is built with that page's URL as an extra. The read helper then polls
 * the main looper until the body text view fills. The server answers in queue order, so the
 * article must be read before the gallery. The article checks that navigation, blank paragraphs
 * and inline markup are dropped. The gallery has no paragraphs, so it checks the fallback string.
 */
package com.bririro.proxy.reading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bririro.proxy.base.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadingActivityTest {

    /**
     * Tries up to 200 rounds of 10 ms, about two seconds in all, and stops early once the text
     * view is non-empty. Sleeping gives the load time to progress, and idling the main looper runs
     * whatever it has posted there. A page that never fills returns anyway, and the caller's
     * assertions then fail.
     */
    private static ReadingActivity read(String url) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingActivity.class).putExtra(ReadingActivity.EXTRA_URL, url);
        ReadingActivity reading = Robolectric.buildActivity(ReadingActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && text(reading, R.id.reading_text).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reading;
    }

    private static String text(ReadingActivity reading, int id) {
        return ((TextView) reading.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTitleAndParagraphsOfThePageOrSaysItHasNoReadableText() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><head><title>Proxy news</title></head>"
                    + "<body><nav><a href='/'>Home</a></nav><p>First paragraph.</p><p> </p><p>Second <b>one</b>.</p></body></html>"));
            server.enqueue(new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><head><title>Gallery</title></head>"
                    + "<body><img src='a.png'></body></html>"));

            ReadingActivity article = read(server.url("/news").toString());
            assertEquals("Proxy news", text(article, R.id.reading_title));
            // Paragraphs are joined by one blank line, and the bold "one" comes through as plain
            // text.
            assertEquals("First paragraph.\n\nSecond one.", text(article, R.id.reading_text));

            ReadingActivity gallery = read(server.url("/gallery").toString());
            assertEquals("Gallery", text(gallery, R.id.reading_title));
            assertEquals(gallery.getString(R.string.reading_no_text), text(gallery, R.id.reading_text));
        }
    }
}
