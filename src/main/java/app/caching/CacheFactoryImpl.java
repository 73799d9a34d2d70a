package app.caching;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloads database: one row per download.
 */
public final class CacheFactoryImpl extends SQLiteOpenHelper implements CacheFactory {

    public CacheFactoryImpl(Application application) {
        super(application, "downloadManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE download (id INTEGER PRIMARY KEY, url TEXT, title TEXT, size TEXT)");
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
}
