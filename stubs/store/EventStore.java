// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the SQLite event store.
package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import events.EventRecord;

import persistence.StoreLock;

public interface EventStore {
    StoreLock STORE_LOCK = new StoreLock();

    /** Tells whether the cursor has a row. */
    Transform HAS_ROW = cursor -> ((Cursor) cursor).moveToNext();

    int cleanUp();

    Iterable<EventRecord> loadRecords();

    void recordEvents(Iterable events);

    Object hasPendingEventsFor(EventRecord record);

    Object loadBatch(EventRecord record);

    Config config();

    SQLiteDatabase database();

    Long contextId(SQLiteDatabase db, EventRecord record);

    /** Runs transform on cursor and closes the cursor. */
    static Object withCursor(Cursor cursor, Transform transform) {
        try {
            return transform.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    final class Config {
        public long loadBatchSize;
    }

    final class Attribute {
        public final String name;
        public final String value;
        public final Object extra;

        public Attribute(String name, String value, Object extra) {
            this.name = name;
            this.value = value;
            this.extra = extra;
        }
    }

    interface Transform {
        Object apply(Object input);
    }
}
