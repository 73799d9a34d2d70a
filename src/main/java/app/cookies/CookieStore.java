/*
 * Stores history in the "historyManager" database. add writes or refreshes one row per URL, while
 * the newest-hundred query and delete-all go through QueryTask and ClearDataTask. All three return
 * lazy Rx types, so no database work happens until subscription.
 */
package app.cookies;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.inject.ClearDataTask;
import app.inject.QueryTask;
import app.storage.Database;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * The history database: one row per visited URL with its title and the time of the last visit.
 */
public final class CookieStore extends Database implements CookieSource {

    public CookieStore(Application application) {
        super(application, "historyManager");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE url keeps one row per address, and time holds the epoch milliseconds of the
        // last visit.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY, url TEXT UNIQUE, title TEXT, time INTEGER)");
    }

    @Override
    public Completable add(String url, String title) {
        return Completable.fromAction(() -> {
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("title", title);
            values.put("time", System.currentTimeMillis());
            // Updates first and inserts only when no row matched. The first visit of a URL inserts
            // a row; a later visit replaces its title and time in place, keeping a single row.
            if (getDatabase().update("history", values, "url = ?", new String[]{url}) == 0) {
                getDatabase().insert("history", null, values);
            }
        });
    }

    /** The newest 100 visits, newest first, each as its row. */
    public Single<List<ContentValues>> lastHundredVisitedHistoryEntries() {
        return Single.<List<ContentValues>>fromCallable(new QueryTask(this));
    }

    /** Deletes every visit. */
    public Completable deleteHistory() {
        return Completable.fromAction(new ClearDataTask(this));
    }
}
