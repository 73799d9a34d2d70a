// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the cursor function that groups metadata rows
// (event id, name, value) by event id.
package s2;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import b3.t_2;

public final class b_2 implements t_2.b_2 {
    private final Map map;

    public b_2(Map map) {
        this.map = map;
    }

    @Override
    public Object b(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) map.get(id);
            if (set == null) {
                set = new HashSet();
                map.put(id, set);
            }
            set.add(new t_2.c_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
