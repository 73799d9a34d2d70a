package app.tasks;

import android.database.sqlite.SQLiteDatabase;

import androidx.preference.Preference;

import b3.q_2;
import b3.t_2;

import com.bririro.proxy.settings.fragment.AbstractSettingsFragment;
import com.bririro.proxy.settings.fragment.SummaryUpdater;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import u2.p_2;

/**
 * The constructor used decides the types of state and argument. Only the callbacks that match that
 * pair can run, and the others fail on their casts.
 */
public final class SettingsActionHandler implements c3.b_2.a_2, t_2.b_2, Preference.OnPreferenceClickListener {
    public final Object state;
    public final Object argument;

    public SettingsActionHandler(l_2 presenter, p_2 record) {
        state = presenter;
        argument = record;
    }

    public SettingsActionHandler(Function1 presenter, SummaryUpdater summaryUpdate) {
        state = presenter;
        argument = summaryUpdate;
    }

    @Override
    public Object execute() {
        return ((l_2) state).c.j(((p_2) argument));
    }

    @Override
    public Object b(Object o) {
        t_2 store = (t_2) state;
        p_2 record = (p_2) argument;
        SQLiteDatabase db = (SQLiteDatabase) o;
        // Only reads the static field so the owning class gets initialised
        r2.a_2 storeValue = t_2.u;
        // A record with no context id answers false without querying events.
        Long contextId = store.l(db, record);
        // LIMIT 1 makes the query stop at the first matching event. Only whether a row exists
        // matters.
        return contextId == null ? Boolean.FALSE
                : (Boolean) t_2.q(store.f()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), q_2.q);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        var pres = ((Function1) state);
        var upd = ((SummaryUpdater) argument);
        int requestCode = AbstractSettingsFragment.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(upd, "$summaryUpdate");
        pres.invoke(upd);
        // Returning true marks the preference click as handled.
        return true;
    }
}
