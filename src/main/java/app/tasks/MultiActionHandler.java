/*
 * Bundles five unrelated callbacks, with the constructor used deciding which interface method the
 * instance may serve, and first and second holding that constructor's two arguments. execute loads
 * a batch of events through an uploader's store. apply reads up to a configured number of events
 * for a record from SQLite and attaches each event's metadata. onAvailable forwards a value to two
 * listeners, onGenerated may invert an icon's colours for a dark theme, and onPreferenceClick
 * starts exporting a browser session. Calling a method that does not match the constructor fails
 * at its first cast.
 */
package app.tasks;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import androidx.preference.Preference;

import com.bririro.proxy.browser.TabsManager;
import com.bririro.proxy.browser.sessions.Session;
import com.bririro.proxy.settings.fragment.BackupSettingsFragment;

import components.OptionalProvider;

import events.EventRecord;
import events.TransportEvent;

import guard.Guard;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import lazyvalue.LazyValue;
import lazyvalue.ResultValue;

import persistence.StoreLock;

import store.EventStore;
import store.PersistedEvent;

import talrilor.DispatchingCallback;

public final class MultiActionHandler implements Guard.Section, EventStore.Transform, LazyValue.Listener, Palette.PaletteAsyncListener, Preference.OnPreferenceClickListener {
    /**
     * Each holds one of the two constructor arguments; their types depend on which constructor
     * built the instance.
     */
    public final Object first;
    public final Object second;

    public MultiActionHandler(Uploader uploader, EventRecord record) {
        first = uploader;
        second = record;
    }

    public MultiActionHandler(Bitmap bitmap, ImageView view) {
        first = bitmap;
        second = view;
    }

    public MultiActionHandler(EventStore eventStore, EventRecord record) {
        first = eventStore;
        second = record;
    }

    public MultiActionHandler(LazyValue.Listener firstHandler, LazyValue.Listener secondHandler) {
        first = firstHandler;
        second = secondHandler;
    }

    public MultiActionHandler(BackupSettingsFragment fragment, Session session) {
        first = fragment;
        second = session;
    }

    @Override
    public Object execute() {
        // Returns whatever loadBatch yields for the record.
        return ((Uploader) first).store.loadBatch(((EventRecord) second));
    }

    @Override
    public Object apply(Object o) {
        EventStore eventStore = (EventStore) first;
        EventRecord record = (EventRecord) second;
        SQLiteDatabase db = (SQLiteDatabase) o;
        // Only reads the static field so the owning class gets initialised
        StoreLock storeValue = EventStore.STORE_LOCK;
        Objects.requireNonNull(eventStore);
        ArrayList list = new ArrayList<>();
        // When the record has no context id, no events are queried and list stays empty.
        Long contextId = eventStore.contextId(db, record);
        int i = 0;
        if (contextId != null) {
            // The row limit comes from eventStore.config().loadBatchSize. The CacheFaviconAction callback adds
            // each row to list as an event.
            EventStore.withCursor(db.query("events",
                    new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                    "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null,
                    String.valueOf(eventStore.config().loadBatchSize)), new CacheFaviconAction(eventStore, list, record));
        }
        HashMap map = new HashMap<>();
        // For event ids 4, 7 and 9 the loop builds "event_id IN (4,7,9)"; with an empty list the
        // clause is "event_id IN ()".
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (; i < list.size(); i++) {
            builder.append(((PersistedEvent) list.get(i)).id());
            // A comma goes after every id but the last.
            if (i < list.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        // DispatchingCallback fills map with each event id's set of metadata entries.
        EventStore.withCursor(db.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(), null,
                null, null, null), new DispatchingCallback(map));
        // Rebuilds every event that has metadata with that metadata attached
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) iterator.next();
            // Events without metadata stay as the same object.
            if (!map.containsKey(event.id())) {
                continue;
            }
            TransportEvent.Builder eventBuilder = event.event().toBuilder();
            for (EventStore.Attribute metadata : (Set<EventStore.Attribute>) map.get(event.id())) {
                eventBuilder.addMetadata(metadata.name, metadata.value);
            }
            long eventId = event.id();
            EventRecord eventContext = event.record();
            TransportEvent rebuilt = eventBuilder.build();
            // Replaces the element in place, so the list keeps the order the events query
            // returned.
            iterator.set(new PersistedEvent(eventId, eventContext, rebuilt));
        }
        return list;
    }

    @Override
    public void onAvailable(ResultValue value) {
        var firstHandler = (LazyValue.Listener) first;
        var secondHandler = (LazyValue.Listener) second;
        // The value is never used; the line only reads OptionalProvider's static field.
        int providerValue = OptionalProvider.initialized;
        // The first listener runs first; if it throws, the second is not called.
        firstHandler.onAvailable(value);
        secondHandler.onAvailable(value);
    }

    @Override
    public void onGenerated(Palette palette) {
        Bitmap bitmap = (Bitmap) first;
        ImageView icon = (ImageView) second;
        Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
        Intrinsics.checkNotNullParameter(icon, "$this_setImageForTheme");
        Intrinsics.checkNotNull(bitmap);
        // Scaling to 1x1 without filtering samples a single pixel of the bitmap; the scaled copy
        // is recycled right after it is read.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 1, 1, false);
        int pixel = scaled.getPixel(0, 0);
        scaled.recycle();
        // OR-ing in 0xff000000 forces full alpha, so transparency does not change the luminance.
        double luminance = ColorUtils.calculateLuminance(pixel | 0xff000000);
        Palette.Swatch swatch;
        int swatchColor;
        if (palette != null && (swatch = palette.getDominantSwatch()) != null) {
            swatchColor = swatch.getRgb();
        } else {
            // Opaque black is used when the palette has no swatch.
            swatchColor = Color.BLACK;
        }
        // Inverts a dark icon shown on a dark background
        if (ColorUtils.calculateLuminance(0xff000000 | swatchColor) < 0.02 && luminance < 0.02 && (palette == null ? null : palette.getDominantSwatch()) != null) {
            // The matrix maps each colour channel c to 255 - c and keeps alpha, inverting the
            // icon.
            icon.setColorFilter(new ColorMatrixColorFilter(new float[]{-1.0F, 0.0F, 0.0F, 0.0F, 255.0F, 0.0F, -1.0F, 0.0F,
                    0.0F, 255.0F, 0.0F, 0.0F, -1.0F, 0.0F, 255.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        var fragment = (BackupSettingsFragment) first;
        Session aSession = (Session) second;
        String[] keys = BackupSettingsFragment.KEYS;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(aSession, "$aSession");
        String sessionName = aSession.name;
        int tabCount = aSession.tabCount;
        TabsManager manager = fragment.getTabsManager();
        String aName = aSession.name;
        Intrinsics.checkNotNullParameter(aName, "aName");
        // The session's file in the app's files directory, named by fileNameForSession.
        File file = new File(manager.application.getFilesDir(), manager.fileNameForSession(aName));
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("application/octet-stream");
        String dateSuffix;
        // A time suffix is added only on API 24 and above. A session "Work" with 3 tabs is offered
        // as "Work" followed by the time suffix and "-[3]", or simply "Work-[3]" on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dateSuffix = new SimpleDateFormat("-yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
            Intrinsics.checkNotNullExpressionValue(dateSuffix, "dateFormat.format(Date())");
        } else {
            dateSuffix = "";
        }
        intent.putExtra("android.intent.extra.TITLE", sessionName + dateSuffix + "-[" + tabCount + "]");
        // The file and name are set on the fragment before the launch, so they are already in
        // place when a result arrives.
        fragment.exportedSessionFile = file;
        fragment.exportedSessionName = sessionName;
        fragment.exportSessionLauncher.launch(intent, null);
        // Returning true marks the click as handled.
        return true;
    }
}
