// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the cursor function that tells whether a row exists.
package b3;

import android.database.Cursor;

public final class q_2 {
    public static final t_2.b_2 q = cursor -> ((Cursor) cursor).moveToNext();
}
