/*
 * Shows a page in reader form. onCreate fetches the URL from the intent with Jsoup on a
 * thread-pool scheduler, then fills the title and text views on the main scheduler. readableText
 * turns the parsed page into plain paragraphs. The fetch is disposed in onDestroy, and a language
 * change recreates the activity, which fetches the page again.
 */
package com.bririro.proxy.reading;

import android.os.Bundle;
import android.widget.TextView;

import com.bririro.proxy.base.R;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reader mode: the title and the readable text (the paragraphs) of the page whose URL the intent
 * carries. The page is fetched and read off the main thread.
 */
public final class ReadingActivity extends Hilt_ReadingActivity {
    /**
     * Intent extra key that holds the URL of the page to read.
     */
    public static final String EXTRA_URL = "url";

    public Scheduler threadPoolScheduler;
    public Scheduler mainScheduler;
    public Disposable reading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);
        TextView title = findViewById(R.id.reading_title);
        TextView text = findViewById(R.id.reading_text);
        String url = getIntent().getStringExtra(EXTRA_URL);
        reading = Single.fromCallable(() -> Jsoup.connect(url).get())
                .subscribeOn(threadPoolScheduler)
                .observeOn(mainScheduler)
                .subscribe(page -> {
                    title.setText(page.title());
                    String readable = readableText(page);
                    // A page with no non-blank paragraphs shows the reading_no_text string instead
                    // of an empty view.
                    text.setText(readable.isEmpty() ? getString(R.string.reading_no_text) : readable);
                }, error -> text.setText(getString(R.string.reading_failed, String.valueOf(error.getMessage()))));
    }

    /** The text of the page's paragraphs, a blank line between them. */
    public static String readableText(Document page) {
        StringBuilder text = new StringBuilder();
        // Selects every p element in document order, nested ones included.
        for (Element paragraph : page.select("p")) {
            if (!paragraph.text().trim().isEmpty()) {
                // The separator goes only between paragraphs, so "A", a blank one, then "B" gives
                // "A\n\nB".
                text.append(text.length() == 0 ? "" : "\n\n").append(paragraph.text());
            }
        }
        return text.toString();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending fetch so its callback cannot set text on this destroyed activity.
        reading.dispose();
        super.onDestroy();
    }

    @Override
    public void onLocaleChanged() {
        recreate();
    }
}
