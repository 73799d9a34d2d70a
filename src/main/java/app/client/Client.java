/*
 * Turns the newest history visits from CookieStore into a static HTML page with HtmlPage and
 * writes it to files/history.html. It also clears the history rows and the page together. Both
 * operations are lazy Rx chains, so database and file work run on whatever scheduler the
 * subscriber chooses.
 */
package app.client;

import android.app.Application;
import android.content.ContentValues;

import app.cookies.CookieStore;
import app.defaults.ClientFactory;
import app.html.HtmlPage;
import app.inject.ClearDataTask;

import com.bririro.proxy.base.R;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.io.File;

/**
 * The history page builder; the page is files/history.html.
 */
public final class Client {
    public final ClientFactory clientFactory;
    public final Application context;
    public final CookieStore historyDatabase;

    public Client(ClientFactory clientFactory, Application context, CookieStore historyDatabase) {
        this.clientFactory = clientFactory;
        this.context = context;
        this.historyDatabase = historyDatabase;
    }

    /** Writes the page of the newest 100 visits, newest first, and gives its file:// address. */
    public Single<String> buildPage() {
        return historyDatabase.lastHundredVisitedHistoryEntries().map(visits -> {
            StringBuilder body = new StringBuilder();
            for (ContentValues visit : visits) {
                String url = visit.getAsString("url");
                String title = visit.getAsString("title");
                body.append(HtmlPage.link(url, null, title == null || title.isEmpty() ? url : title, url));
            }
            // An IOException from writing fails the Single instead of throwing to the caller,
            // since map's function may throw.
            return HtmlPage.write(new File(context.getFilesDir(), "history.html"),
                    HtmlPage.page(context.getString(R.string.menu_item_history), body.toString()));
        });
    }

    /** Deletes every visit, then the history page. */
    public Completable clearHistory() {
        // andThen starts the second step only after deleteHistory completes, so a failed delete
        // leaves the page untouched.
        return historyDatabase.deleteHistory().andThen(Completable.fromAction(new ClearDataTask(this)));
    }
}
