/*
 * Wraps the "downloadManager" database in lazy Rx operations. addDownload inserts one row, while
 * getAllDownloads and deleteAllDownloads hand their work to QueryTask and ClearDataTask. Nothing
 * touches the database until the returned Single or Completable is subscribed, so the caller picks
 * the thread with subscribeOn.
 */
package app.caching;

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
 * The downloads database: one row per downloaded URL, with the file name as its title and the size
 * in bytes.
 */
public final class CacheFactoryImpl extends Database implements CacheFactory {

    public CacheFactoryImpl(Application application) {
        super(application, "downloadManager");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is UNIQUE, so a second row for the same URL is refused. size is TEXT and keeps
        // whatever string the caller passes.
        db.execSQL("CREATE TABLE download (id INTEGER PRIMARY KEY, url TEXT UNIQUE, title TEXT, size TEXT)");
    }

    /** Stores a download; false when it could not be stored, as when its URL is stored already. */
    public Single<Boolean> addDownload(String url, String title, String size) {
        return Single.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("title", title);
            values.put("size", size);
            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, so a
            // duplicate URL yields false rather than an error.
            return getDatabase().insert("download", null, values) != -1;
        });
    }

    @Override
    public Single<List<ContentValues>> getAllDownloads() {
        return Single.<List<ContentValues>>fromCallable(new QueryTask(this));
    }

    /** Deletes every download entry. */
    public Completable deleteAllDownloads() {
        return Completable.fromAction(new ClearDataTask(this));
    }
}
