/*
 * One class covers several unrelated roles, and the two untyped fields target and tag mean
 * whatever the chosen constructor put there. For filter serialization they are a 4-byte and a
 * 2-byte scratch buffer, used by writeFilters, writeFilterList and their helpers. For upload
 * results they are a MeasurementService and a tag string, for settings lookups a SettingsReader
 * and a key, for registration a Registry and a key, and for value storage a Context and a key.
 * Each method casts the fields to the types its role needs, so an instance must only be used for
 * the role its constructor set up.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bririro.proxy.base.R;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import adsdk.StringConsumer;

import kotlin.collections.CollectionsKt;

import common.FilterCollectionKt;

import config.Registrar;
import config.RegistrationEntry;
import config.SettingsCache;
import config.SettingsObserver;
import config.SettingsReader;
import config.ValueSource;

import core.AdServices;

import adblock.filter.unified.DomainLabels;
import adblock.filter.unified.DomainMap;
import adblock.filter.unified.ModifyFilter;
import adblock.filter.unified.UnifiedFilter;

import measurement.MeasurementDatabase;
import measurement.MeasurementService;
import measurement.NetworkChecker;
import measurement.UploadCallback;

import registry.Registry;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import kotlin.text.Charsets;

import kotlin.Pair;

import util.StreamWriter;

public final class PayloadWriter
implements StringConsumer,
ValueSource,
Registrar,
UploadCallback {
    /**
     * Depends on the role: a byte[4] used as scratch space for ints when serializing, otherwise
     * the service, reader, registry, context or bitmap set by a constructor or setTarget.
     */
    public Object target;
    /**
     * Depends on the role: a byte[2] used as scratch space for shorts when serializing, otherwise
     * a key, tag or label string.
     */
    public Object tag;

    /**
     * This is the serialization constructor. Every int and short written reuses these two buffers,
     * so one instance must not serialize on two threads at once.
     */
    public PayloadWriter() {
        this.target = new byte[4];
        this.tag = new byte[2];
    }

    /**
     * Only the localized label is kept, in tag, and target stays null.
     */
    public PayloadWriter(Context context) {
        String label = context.getString(R.string.action_new_tab);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.action_new_tab)");
        this.tag = label;
    }

    public PayloadWriter(Context context, String key) {
        this.target = context;
        this.tag = key;
    }

    public PayloadWriter(Registry registry, String key) {
        this.target = registry;
        this.tag = key;
    }

    public PayloadWriter(SettingsReader reader, String key) {
        this.target = reader;
        this.tag = key;
    }

    public PayloadWriter(MeasurementService service, String tag) {
        this.target = service;
        this.tag = tag;
    }

    public final void writeTerminator(OutputStream outputStream) throws IOException {
        byte[] bytes = "".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        outputStream.write(bytes);
    }

    @Override
    public final void onUploadResponse(String source, int code, Throwable error, byte[] response, Map headers) {
        MeasurementService service = (MeasurementService) this.target;
        String tag = (String) this.tag;
        service.getScheduler().checkOnWorkerThread();
        service.checkInitialized();
        try {
            // A missing body becomes an empty array so the success log below can report its
            // length.
            if (response == null) {
                response = new byte[0];
            }
            // The batch of row ids is taken from the service and the service field is cleared. A
            // null batch throws NullPointerException from requireNonNull before anything else
            // happens.
            List rowIds = service.pendingRowIds;
            Objects.requireNonNull(rowIds, "null reference");
            service.pendingRowIds = null;
            // 200 and 204 both count as a successful upload
            block27: {
                if (code != 200) {
                    if (code != 204) {
                        break block27;
                    }
                    code = 204;
                }
                // A success code that arrives together with a non-null error skips this branch and
                // falls through to the failure path.
                if (error == null) {
                    try {
                        // The success time is recorded and the failure time reset to 0 before
                        // scheduleNextUpload runs.
                        service.prefs.lastSuccessfulUpload.set(service.getClock().currentTimeMillis());
                        service.prefs.lastFailedUpload.set(0L);
                        service.scheduleNextUpload();
                        service.getLog().verbose.log("Successful upload. Got network response. code, size", code, response.length);
                        MeasurementDatabase database = service.database;
                        MeasurementService.ensureInitialized(database);
                        // All uploaded rows are deleted in one transaction.
                        // setTransactionSuccessful is reached only when the loop finishes, and
                        // endTransaction runs in the finally block either way.
                        database.beginTransaction();
                        try {
                            for (Long rowId : (List<Long>) rowIds) {
                                try {
                                    MeasurementDatabase db = service.database;
                                    MeasurementService.ensureInitialized(db);
                                    long id = rowId;
                                    db.checkOnWorkerThread();
                                    db.checkInitialized();
                                    SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
                                    String[] args = {String.valueOf(id)};
                                    try {
                                        // Each id must remove exactly one row. A count of 0 is
                                        // also treated as an error, which is logged and rethrown.
                                        if (sqLiteDatabase.delete("queue", "rowid=?", args) != 1) {
                                            throw new SQLiteException("Deleted fewer rows from queue than expected");
                                        }
                                    } catch (SQLiteException deleteException) {
                                        db.owner.getLog().error.log("Failed to delete a bundle in a queue table", deleteException);
                                        throw deleteException;
                                    }
                                }
                                catch (SQLiteException rowException) {
                                    // A failed delete is tolerated only for ids listed in
                                    // skippedRowIds. Any other failure leaves the loop and ends in
                                    // the database-error catch below.
                                    List skippedRowIds = service.skippedRowIds;
                                    if (skippedRowIds == null || !skippedRowIds.contains(rowId)) {
                                        throw rowException;
                                    }
                                }
                            }
                            MeasurementDatabase db = service.database;
                            MeasurementService.ensureInitialized(db);
                            db.setTransactionSuccessful();
                        }
                        finally {
                            MeasurementDatabase db = service.database;
                            MeasurementService.ensureInitialized(db);
                            db.endTransaction();
                        }
                        // The skip list is cleared only after the transaction has ended
                        // successfully.
                        service.skippedRowIds = null;
                        NetworkChecker network = service.network;
                        MeasurementService.ensureInitialized(network);
                        // With a network connection and more queued data the next upload starts at
                        // once; otherwise retryTime is reset to -1 and a later upload is
                        // scheduled.
                        if (network.isNetworkConnected() && service.hasPendingUploads()) {
                            service.startUpload();
                        } else {
                            service.retryTime = -1L;
                            service.scheduleNextUpload();
                        }
                        // A completed success clears any earlier time at which uploading was
                        // disabled.
                        service.uploadDisabledTime = 0L;
                        return;
                    }
                    catch (SQLiteException databaseException) {
                        service.getLog().error.log("Database error while trying to delete uploaded bundles", databaseException);
                        // A database error disables uploading from the current elapsedRealtime.
                        // This branch returns without marking rows for retry.
                        service.uploadDisabledTime = service.getClock().elapsedRealtime();
                        service.getLog().verbose.log("Disable upload, time", service.uploadDisabledTime);
                        return;
                    }
                }
            }
            // Failure path, reached for any code other than 200 or 204, or for a success code that
            // came with an error; the whole batch is marked for retry.
            service.getLog().verbose.log("Network upload failed. Will retry later. code, error", code, error);
            service.prefs.lastFailedUpload.set(service.getClock().currentTimeMillis());
            // Only 503 and 429 also record a server backoff time.
            if (code == 503 || code == 429) {
                service.prefs.lastServerBackoff.set(service.getClock().currentTimeMillis());
            }
            MeasurementDatabase database = service.database;
            MeasurementService.ensureInitialized(database);
            database.markForRetry(rowIds);
            service.scheduleNextUpload();
        }
        finally {
            // The uploading flag is cleared and onUploadFinished is called on every exit from the
            // try block, including both early returns and any thrown exception.
            service.uploading = false;
            service.onUploadFinished();
        }
    }

    @Override
    public final void storeValue(String value) {
        AdUtil util = AdServices.instance.util;
        AdUtil.saveValue((Context) this.target, (String) this.tag, value);
    }

    public final void setTarget(Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = null;
        } else {
            Intrinsics.checkNotNullParameter(bitmap, "<this>");
        }
        this.target = bitmap;
    }

    /**
     * Pairs each filter with its DomainLabels label, then writes the full set between two
     * terminator writes. writeFilterSet prefixes the pairs with their count.
     */
    public final void writeFilters(OutputStream outputStream, List<? extends UnifiedFilter> filters) throws IOException {
        Intrinsics.checkNotNullParameter(filters, "filters");
        // collectionSizeOrDefault sizes the list to filters.size() when filters is a Collection,
        // and to 10 otherwise.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filters, 10));
        Iterator<? extends UnifiedFilter> iterator = filters.iterator();
        while (iterator.hasNext()) {
            UnifiedFilter filter = iterator.next();
            list.add(new Pair(DomainLabels.labelOf(filter), filter));
        }
        this.writeTerminator(outputStream);
        this.writeFilterSet(outputStream, list);
        this.writeTerminator(outputStream);
    }

    @Override
    public final Registry registerRequest(RegistrationEntry entry) {
        Registry registry = ((Registry) this.target).copy();
        String key = (String) this.tag;
        registry.put(key, entry);
        ((Map) registry.flags).put(key, Boolean.TRUE);
        return registry;
    }

    /**
     * A null argument is replaced, so tag is never null after this call.
     */
    public final void setTag(String tag) {
        if (tag == null) {
            tag = "";
        }
        this.tag = tag;
    }

    /**
     * Writes the pair count as a 4-byte int, then a record for each filter that has a modifier.
     * Each record is a string made of the modifier code, then 1 or 0 for negated, then the
     * pattern, followed by the full filter entry. For example, code 3 with negation and pattern x
     * gives "31x".
     */
    public final void writeFilterEntries(OutputStream outputStream, List<? extends Pair<String, ? extends UnifiedFilter>> list) throws IOException {
        int size = list.size();
        byte[] buffer = (byte[]) this.target;
        FilterCollectionKt.writeInt(size, buffer);
        outputStream.write(buffer);
        for (Pair<String, ? extends UnifiedFilter> pair : list) {
            ModifyFilter modifyFilter = pair.getSecond().getModifier();
            // Filters without a modifier produce no bytes here.
            if (modifyFilter == null) continue;
            String pattern = "";
            StringBuilder builder = new StringBuilder("").append(modifyFilter.getCode()).append(modifyFilter.negated ? 1 : 0);
            String value = modifyFilter.pattern;
            if (value != null) {
                pattern = value;
            }
            this.writeString(outputStream, builder.append(pattern).toString());
            this.writeFilterEntry(outputStream, pair);
        }
    }

    /**
     * Picks between two record layouts. The compact one needs filter type 6, a label containing a
     * dot, no domain map, no final-URL flag and no modifier; every other filter gets the full
     * layout.
     */
    public final void writeFilterEntry(OutputStream outputStream, Pair<String, ? extends UnifiedFilter> pair) throws IOException {
        UnifiedFilter unifiedFilter = pair.getSecond();
        String label = pair.getFirst();
        Charset charset = Charsets.UTF_8;
        byte[] labelBytes = label.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(labelBytes, "this as java.lang.String).getBytes(charset)");
        int type = unifiedFilter.getFilterType();
        int index = 0;
        // Plain domain filters without extra options get a compact record
        if (type == 6 && StringsKt.contains(pair.getFirst(), '.', false) && unifiedFilter.domainMap == null && !unifiedFilter.useFinalUrl && unifiedFilter.getModifier() == null) {
            // Compact layout: marker byte 12, a 2-byte type mask, a party byte, then the label as
            // a 2-byte length followed by its bytes.
            outputStream.write(12);
            FilterCollectionKt.writeShort(unifiedFilter.typeMask, (byte[]) this.tag);
            outputStream.write((byte[]) this.tag);
            // OutputStream.write keeps only the low 8 bits, and the mask makes that truncation
            // explicit.
            outputStream.write(unifiedFilter.partyType & 255);
            // The shared 2-byte buffer is filled and then written right away, so no other write
            // may use it in between.
            FilterCollectionKt.writeShort(labelBytes.length, (byte[]) this.tag);
            outputStream.write((byte[]) this.tag);
            outputStream.write(labelBytes);
            return;
        }
        // Full layout: type byte, type mask, party byte, then the pattern with its length written
        // by StreamWriter.writeLength using both scratch buffers.
        outputStream.write(unifiedFilter.getFilterType() & 255);
        FilterCollectionKt.writeShort(unifiedFilter.typeMask, (byte[]) this.tag);
        outputStream.write((byte[]) this.tag);
        outputStream.write(unifiedFilter.partyType & 255);
        byte[] patternBytes = unifiedFilter.getPattern().getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(patternBytes, "this as java.lang.String).getBytes(charset)");
        StreamWriter.writeLength(outputStream, patternBytes.length, (byte[]) this.tag, (byte[]) this.target);
        outputStream.write(patternBytes);
        // Next come the final-URL byte, the label with a 2-byte length, a domain count byte and,
        // if a domain map exists, its domains.
        outputStream.write(unifiedFilter.useFinalUrl ? 1 : 0);
        FilterCollectionKt.writeShort(labelBytes.length, (byte[]) this.tag);
        outputStream.write((byte[]) this.tag);
        outputStream.write(labelBytes);
        DomainMap domains = unifiedFilter.domainMap;
        // The domain count is capped at 255 to fit one byte, so 300 domains write 255. A null map
        // writes 0 and nothing more.
        outputStream.write(Math.min(domains == null ? 0 : domains.getSize(), 255));
        DomainMap domainMap = unifiedFilter.domainMap;
        if (domainMap != null) {
            // A non-null map always writes its exclusive byte, even when it has no domains.
            outputStream.write(domainMap.isExclusive() ? 1 : 0);
            int count = Math.min(domainMap.getSize(), 255);
            // Writes the same number of domains as the count byte, each as a 2-byte length, its
            // UTF-8 bytes and an allowed byte.
            for (; index < count; index++) {
                byte[] keyBytes = domainMap.domainAt(index).getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(keyBytes, "this as java.lang.String).getBytes(charset)");
                FilterCollectionKt.writeShort(keyBytes.length, (byte[]) this.tag);
                outputStream.write((byte[]) this.tag);
                outputStream.write(keyBytes);
                outputStream.write(domainMap.allowedAt(index) ? 1 : 0);
            }
        }
    }

    /**
     * Same pairing and terminator framing as writeFilters, but the body is written by
     * writeFilterEntries, which emits records only for filters with modifiers.
     */
    public final void writeFilterList(OutputStream outputStream, List<? extends UnifiedFilter> filters) throws IOException {
        Intrinsics.checkNotNullParameter(filters, "filters");
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filters, 10));
        Iterator<? extends UnifiedFilter> iterator = filters.iterator();
        while (iterator.hasNext()) {
            UnifiedFilter filter = iterator.next();
            list.add(new Pair(DomainLabels.labelOf(filter), filter));
        }
        this.writeTerminator(outputStream);
        this.writeFilterEntries(outputStream, list);
        this.writeTerminator(outputStream);
    }

    @Override
    public final Object fetch() {
        SettingsReader reader = (SettingsReader) this.target;
        String key = (String) this.tag;
        ContentResolver contentResolver = reader.context.getContentResolver();
        Uri uri = SettingsCache.contentUri;
        Object version;
        String value;
        synchronized (SettingsCache.class) {
            if (SettingsCache.values == null) {
                SettingsCache.invalidated.set(false);
                SettingsCache.values = new HashMap<>();
                SettingsCache.version = new Object();
                contentResolver.registerContentObserver(SettingsCache.contentUri, true, new SettingsObserver());
            } else if (SettingsCache.invalidated.getAndSet(false)) {
                SettingsCache.values.clear();
                SettingsCache.booleanValues.clear();
                SettingsCache.intValues.clear();
                SettingsCache.longValues.clear();
                SettingsCache.floatValues.clear();
                SettingsCache.version = new Object();
            }
            // The current cache version is captured under the lock and passed to putIfCurrent with
            // the result of the query, which runs outside the lock.
            version = SettingsCache.version;
            boolean containsKey = SettingsCache.values.containsKey(key);
            value = null;
            if (containsKey) {
                String cached = (String) SettingsCache.values.get(key);
                if (cached != null) {
                    value = cached;
                }
                return value;
            }
            int length = SettingsCache.prefixes.length;
        }
        // The key is the only selection argument. A null cursor returns null and caches nothing.
        Cursor cursor = contentResolver.query(SettingsCache.contentUri, null, null, new String[]{key}, null);
        if (cursor != null) {
            try {
                // With no row, putIfCurrent receives null for the key.
                if (!cursor.moveToFirst()) {
                    SettingsCache.putIfCurrent(version, key, null);
                } else {
                    // The value is read from column index 1.
                    String stored = cursor.getString(1);
                    if (stored != null && stored.equals(null)) {
                        stored = null;
                    }
                    SettingsCache.putIfCurrent(version, key, stored);
                    if (stored != null) {
                        value = stored;
                    }
                }
            } finally {
                // The cursor is closed in every case, including when putIfCurrent throws.
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Writes the pair count as a 4-byte int through the target buffer, then the full entry for
     * every pair; unlike writeFilterEntries, no filter is skipped.
     */
    public final void writeFilterSet(OutputStream outputStream, List<? extends Pair<String, ? extends UnifiedFilter>> list) throws IOException {
        int size = list.size();
        byte[] buffer = (byte[]) this.target;
        FilterCollectionKt.writeInt(size, buffer);
        outputStream.write(buffer);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            this.writeFilterEntry(outputStream, (Pair) iterator.next());
        }
    }

    /**
     * The length prefix counts UTF-8 bytes, not chars, so "é" gives a length of 2.
     */
    public final void writeString(OutputStream outputStream, String text) throws IOException {
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        FilterCollectionKt.writeShort(bytes.length, (byte[]) this.tag);
        outputStream.write((byte[]) this.tag);
        outputStream.write(bytes);
    }
}
