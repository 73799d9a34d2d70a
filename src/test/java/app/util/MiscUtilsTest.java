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
        assertEquals("2001:db8::1:0:0:1", MiscUtilsKtKt.toCanonicalHost("[2001:db8:0:0:1:0:0:1]"));
        assertEquals("2001:db8::1", MiscUtilsKtKt.toCanonicalHost("2001:DB8:0:0:0:0:0:1"));
        assertEquals("1.2.3.4", MiscUtilsKtKt.toCanonicalHost("::ffff:1.2.3.4"));
        assertEquals("example.com", MiscUtilsKtKt.toCanonicalHost("ExAmple.COM"));
        assertEquals("xn--bcher-kva.de", MiscUtilsKtKt.toCanonicalHost("bücher.de"));
        assertNull(MiscUtilsKtKt.toCanonicalHost("1:2:3"));
        assertNull(MiscUtilsKtKt.toCanonicalHost("a b.com"));
        assertNull(MiscUtilsKtKt.toCanonicalHost(""));
    }

    @Test
    public void singleChoiceDialogShowsTheLabelsAndHandsBackTheChosenValue() {
        List<Integer> picked = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light));
        List<Pair<Integer, String>> items = Arrays.asList(new Pair<>(10, "Ten"), new Pair<>(20, "Twenty"), new Pair<>(30, "Thirty"));
        MiscUtilsKtKt.setSingleChoiceItems(builder, items, 20, value -> {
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
        list.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList(30), picked);
    }

    @Test
    public void lookupValueAndHashOf() {
        String[] keys = {"a", null, "b", "c"};
        String[] values = {"1", "2", "3"};
        assertEquals("3", MiscUtilsKtKt.lookupValue("b", keys, values));
        assertEquals("2", MiscUtilsKtKt.lookupValue(null, keys, values));
        assertNull(MiscUtilsKtKt.lookupValue("c", keys, values));
        assertEquals(0, MiscUtilsKtKt.hashOf(null));
        assertEquals(-1017931171, MiscUtilsKtKt.hashOf(1));
    }

    @Test
    public void offlineSignalStatisticsAreReadFromTheDatabase() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE offline_signal_statistics (statistic_name TEXT, value INTEGER)");
        db.execSQL("CREATE TABLE offline_signal_contents (serialized_proto_data BLOB)");
        assertEquals(0, MiscUtilsKtKt.queryIntStatistic(db, 0));
        insertStatistic(db, "failed_requests", 3);
        insertStatistic(db, "total_requests", 7);
        insertStatistic(db, "last_successful_request_time", 1_700_000_000_123L);
        ContentValues proto = new ContentValues();
        proto.put("serialized_proto_data", new byte[] {8, 1});
        db.insert("offline_signal_contents", null, proto);

        assertEquals(3, MiscUtilsKtKt.queryIntStatistic(db, 0));
        assertEquals(7, MiscUtilsKtKt.queryIntStatistic(db, 1));
        assertEquals(1_700_000_000_123L, MiscUtilsKtKt.queryLongStatistic(db));
        ArrayList<OfflineSignal> signals = MiscUtilsKtKt.readOfflineSignals(db);
        assertEquals(1, signals.size());
        assertArrayEquals(new byte[] {8, 1}, signals.get(0).data);
    }

    static void insertStatistic(SQLiteDatabase db, String name, long value) {
        ContentValues row = new ContentValues();
        row.put("statistic_name", name);
        row.put("value", value);
        db.insert("offline_signal_statistics", null, row);
    }
}
