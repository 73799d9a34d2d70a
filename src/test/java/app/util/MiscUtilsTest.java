/*
 * Tests the MiscUtilsKt helpers. toCanonicalHost normalises host names and IP literals and returns
 * null for invalid input. setSingleChoiceItems maps dialog positions back to values. lookupValue
 * works on parallel key and value arrays, and hashOf handles null. The last test reads
 * offline-signal statistics and stored bytes from an in-memory SQLite database.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.ContextThemeWrapper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import adsdk.OfflineSignal;

@RunWith(RobolectricTestRunner.class)
public class MiscUtilsTest {

    @Test
    public void canonicalHosts() {
        // The brackets are dropped and the zero runs compressed. Two equal runs of two zeros exist
        // here, and the first one becomes ::.
        assertEquals("2001:db8::1:0:0:1", MiscUtilsKt.toCanonicalHost("[2001:db8:0:0:1:0:0:1]"));
        // Hex is lowercased and the five-zero run collapses to ::.
        assertEquals("2001:db8::1", MiscUtilsKt.toCanonicalHost("2001:DB8:0:0:0:0:0:1"));
        // An IPv4-mapped IPv6 address comes back as plain dotted IPv4.
        assertEquals("1.2.3.4", MiscUtilsKt.toCanonicalHost("::ffff:1.2.3.4"));
        assertEquals("example.com", MiscUtilsKt.toCanonicalHost("ExAmple.COM"));
        // A non-ASCII label is turned into its xn-- punycode form.
        assertEquals("xn--bcher-kva.de", MiscUtilsKt.toCanonicalHost("bücher.de"));
        // A malformed IPv6 literal, a host with a space, and empty text all give null.
        assertNull(MiscUtilsKt.toCanonicalHost("1:2:3"));
        assertNull(MiscUtilsKt.toCanonicalHost("a b.com"));
        assertNull(MiscUtilsKt.toCanonicalHost(""));
    }

    @Test
    public void singleChoiceDialogShowsTheLabelsAndHandsBackTheChosenValue() {
        List<Integer> picked = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light));
        List<Pair<Integer, String>> items = Arrays.asList(new Pair<>(10, "Ten"), new Pair<>(20, "Twenty"), new Pair<>(30, "Thirty"));
        // The items are value and label pairs, and 20 is the preselected value, so the dialog must
        // show position 1 as checked.
        MiscUtilsKt.setSingleChoiceItems(builder, items, 20, value -> {
            picked.add(value);
            return Unit.INSTANCE;
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        ShadowLooper.idleMainLooper();

        ListView list = dialog.getListView();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Thirty", list.getAdapter().getItem(2).toString());
        assertEquals(1, list.getCheckedItemPosition());
        // Clicking position 2 hands back its value, 30, not the index.
        list.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList(30), picked);
    }

    @Test
    public void lookupValueAndHashOf() {
        // Keys outnumber values: "b" at index 2 gives "3", null matches index 1 and gives "2", and
        // "c" at index 3 has no value, so the result is null.
        String[] keys = {"a", null, "b", "c"};
        String[] values = {"1", "2", "3"};
        assertEquals("3", MiscUtilsKt.lookupValue("b", keys, values));
        assertEquals("2", MiscUtilsKt.lookupValue(null, keys, values));
        assertNull(MiscUtilsKt.lookupValue("c", keys, values));
        // hashOf gives 0 for null and a fixed non-trivial value for 1.
        assertEquals(0, MiscUtilsKt.hashOf(null));
        assertEquals(-1017931171, MiscUtilsKt.hashOf(1));
    }

    @Test
    public void offlineSignalStatisticsAreReadFromTheDatabase() {
        // create(null) makes an in-memory database that exists only for this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE offline_signal_statistics (statistic_name TEXT, value INTEGER)");
        db.execSQL("CREATE TABLE offline_signal_contents (serialized_proto_data BLOB)");
        // With the table empty, the integer statistic reads as 0.
        assertEquals(0, MiscUtilsKt.queryIntStatistic(db, 0));
        insertStatistic(db, "failed_requests", 3);
        insertStatistic(db, "total_requests", 7);
        insertStatistic(db, "last_successful_request_time", 1_700_000_000_123L);
        ContentValues proto = new ContentValues();
        proto.put("serialized_proto_data", new byte[] {8, 1});
        db.insert("offline_signal_contents", null, proto);

        // Index 0 reads failed_requests (3) and index 1 reads total_requests (7); the long query
        // reads last_successful_request_time.
        assertEquals(3, MiscUtilsKt.queryIntStatistic(db, 0));
        assertEquals(7, MiscUtilsKt.queryIntStatistic(db, 1));
        assertEquals(1_700_000_000_123L, MiscUtilsKt.queryLongStatistic(db));
        ArrayList<OfflineSignal> signals = MiscUtilsKt.readOfflineSignals(db);
        assertEquals(1, signals.size());
        // The stored blob comes back unchanged as the signal's data.
        assertArrayEquals(new byte[] {8, 1}, signals.get(0).data);
    }

    /**
     * Inserts one name and value row into the statistics table.
     */
    static void insertStatistic(SQLiteDatabase db, String name, long value) {
        ContentValues row = new ContentValues();
        row.put("statistic_name", name);
        row.put("value", value);
        db.insert("offline_signal_statistics", null, row);
    }
}
