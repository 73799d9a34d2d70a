package app.useragent;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import bookmarks.Bookmark;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * The bookmark database: one row per bookmarked URL, with its title, folder and position.
 */
public final class UserAgent extends SQLiteOpenHelper implements UserAgentSource {

    public UserAgent(Application application) {
        super(application, "bookmarkManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bookmark (id INTEGER PRIMARY KEY, url TEXT UNIQUE, title TEXT, folder TEXT, position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public Long queryBookmarks() {
        return DatabaseUtils.queryNumEntries(getDatabase(), "bookmark");
    }

    @Override
    public Completable addBookmarks(List<Bookmark.Entry> entries) {
        return Completable.fromAction(() -> {
            SQLiteDatabase db = getDatabase();
            db.beginTransaction();
            try {
                for (Bookmark.Entry entry : entries) {
                    ContentValues values = new ContentValues();
                    values.put("url", entry.url);
                    values.put("title", entry.title);
                    values.put("folder", entry.folder.getTitle());
                    values.put("position", entry.order);
                    db.insertWithOnConflict("bookmark", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        });
    }
}
