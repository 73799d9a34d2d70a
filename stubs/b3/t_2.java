// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the SQLite event store. It records no transport
// contexts, so no context has an id.
package b3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import u2.p_2;

public class t_2 {
    public static final r2.a_2 u = new r2.a_2();

    public a_2 s;
    public SQLiteDatabase database;

    public Long l(SQLiteDatabase db, p_2 context) {
        return null;
    }

    public static Object q(Cursor cursor, b_2 function) {
        try {
            return function.b(cursor);
        } finally {
            cursor.close();
        }
    }

    public SQLiteDatabase f() {
        return database;
    }

    public static final class a_2 {
        public long loadBatchSize;

        public long c() {
            return loadBatchSize;
        }
    }

    public interface b_2 {
        Object b(Object input);
    }

    public static final class c_2 {
        public final String a;
        public final String b;

        public c_2(String name, String value) {
            a = name;
            b = value;
        }
    }
}
