/*
 * Base class for the app's SQLite stores. The constructor fixes the file name and schema version
 * 1, and subclasses supply onCreate. getDatabase opens the writable handle, and fromCursor copies
 * a row into ContentValues.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * An app database at its first version: the writable handle and the rows read column by column.
 */
public abstract class Database extends SQLiteOpenHelper {

    protected Database(Context context, String name) {
        super(context, name, null, 1);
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
        // Copies every column of the current row; the cursor must already be positioned on a row.
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return values;
    }
}
