package app.caching;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.inject.ClearDataTask;
import app.inject.QueryTask;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * The downloads database: one row per downloaded URL, with the file name as its title and the size
 * in bytes.
 */
public final class CacheFactoryImpl extends SQLiteOpenHelper implements CacheFactory {

    public CacheFactoryImpl(Application application) {
        super(application, "downloadManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE download (id INTEGER PRIMARY KEY, url TEXT UNIQUE, title TEXT, size TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** The row under the cursor, column by column. */
    public ContentValues fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return values;
    }

    /** Stores a download; false when it could not be stored, as when its URL is stored already. */
    public Single<Boolean> addDownload(String url, String title, String size) {
        return Single.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("title", title);
            values.put("size", size);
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
