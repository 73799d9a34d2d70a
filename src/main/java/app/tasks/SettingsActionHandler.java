/*
 * Serves two callbacks, and the constructor used decides which one applies. execute asks the
 * uploader's store whether a record has pending events. apply answers that question in SQL by
 * looking up the record's context id and testing for one matching event row. onPreferenceClick
 * calls a Kotlin function with a summary updater. state and argument hold the two constructor
 * arguments, and each method casts them to the types it expects.
 */
package app.tasks;

import android.database.sqlite.SQLiteDatabase;

import androidx.preference.Preference;

import com.bririro.proxy.settings.fragment.AbstractSettingsFragment;
import com.bririro.proxy.settings.fragment.SummaryUpdater;

import events.EventRecord;

import guard.Guard;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import persistence.StoreLock;

import store.EventStore;

public final class SettingsActionHandler implements Guard.Section, EventStore.Transform, Preference.OnPreferenceClickListener {
    /**
     * Holds either an Uploader or a Function1, depending on the constructor.
     */
    public final Object state;
    /**
     * Holds either an EventRecord or a SummaryUpdater, paired with state.
     */
    public final Object argument;

    public SettingsActionHandler(Uploader uploader, EventRecord record) {
        state = uploader;
        argument = record;
    }

    public SettingsActionHandler(Function1 onClick, SummaryUpdater summaryUpdate) {
        state = onClick;
        argument = summaryUpdate;
    }

    @Override
    public Object execute() {
        return ((Uploader) state).store.hasPendingEventsFor(((EventRecord) argument));
    }

    @Override
    public Object apply(Object o) {
        EventStore store = (EventStore) state;
        EventRecord record = (EventRecord) argument;
        SQLiteDatabase db = (SQLiteDatabase) o;
        // Only reads the static field so the owning class gets initialised
        StoreLock storeValue = EventStore.STORE_LOCK;
        // A record with no context id yields FALSE without running the events query.
        Long contextId = store.contextId(db, record);
        // LIMIT 1 stops at the first matching row; HAS_ROW turns the cursor into TRUE if a row
        // came back. The query runs on store.database() rather than on the db argument.
        return contextId == null ? Boolean.FALSE
                : (Boolean) EventStore.withCursor(store.database()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), EventStore.HAS_ROW);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        var onClick = ((Function1) state);
        var summaryUpdate = ((SummaryUpdater) argument);
        // The request code is read but not used.
        int requestCode = AbstractSettingsFragment.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(summaryUpdate, "$summaryUpdate");
        // The click is always consumed: the function runs with the updater and true is returned.
        onClick.invoke(summaryUpdate);
        return true;
    }
}
