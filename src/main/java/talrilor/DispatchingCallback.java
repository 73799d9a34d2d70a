/*
 * Adapts one object to several callback interfaces, so that one instance can be passed wherever a
 * Guard section, store transform, lazy-value listener, result step, RxJava function or preference
 * click listener is expected. Each constructor fixes a kind code and a target, and each interface
 * method switches on kind to run the body for that target. The bodies load default bookmarks,
 * group cursor rows, check connectivity, POST a gzipped JSON batch, show settings dialogs, run
 * store jobs and finish crash-report uploads. Nothing is shared between instances, and apply
 * passes every throwable, checked or not, up to its caller unchanged.
 */
package talrilor;

import app.connectivity.NetworkMonitor;
import app.tasks.StartupRescheduler;
import app.tasks.Uploader;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.preference.Preference;

import async.AsyncResult;
import async.ResultStep;

import blocklist.SourceChoiceListener;

import bookmarks.Bookmark;

import com.bririro.proxy.BrowserApp;
import com.bririro.proxy.base.R;
import com.bririro.proxy.settings.fragment.AdBlockSettingsFragment;
import com.bririro.proxy.settings.fragment.GeneralSettingsFragment;
import com.bririro.proxy.settings.fragment.RedirectSponsorshipSettingsFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import convert.EntryConverter;

import crash.CrashExecutors;
import crash.ReportUploader;
import crash.SentReport;

import encoding.EncodeFailedException;
import encoding.Encoder;

import events.EventRecord;

import extensions.StringExtensions;

import guard.Guard;

import handlers.QueryHandler;

import io.reactivex.rxjava3.functions.Function;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import jsonencoding.JsonEncoder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import lazyvalue.LazyValue;
import lazyvalue.ResultValue;

import lookup.StringLookup;

import nativecrash.CrashComponent;
import nativecrash.CrashComponentHolder;

import org.json.JSONException;
import org.json.JSONObject;

import persistence.StoreLock;

import store.EventStore;
import store.StoreCleanup;
import store.StoreReader;

import transport.UploadBatch;
import transport.UploadResponse;
import transport.UploadResponseParser;

import util.Logging;

import utils.IoUtils;

public final class DispatchingCallback implements
        Guard.Section,
        EventStore.Transform,
        LazyValue.Listener,
        ResultStep,
        Function, Preference.OnPreferenceClickListener {
    // Selects which wrapped callback body runs for the stored target.
    public final int kind;
    /**
     * The object the chosen body casts and works on; each constructor below sets it together with
     * the kind code that expects its type.
     */
    public final Object target;

    /**
     * Runs the body chosen by kind on the argument o and returns its result. Booleans and nulls
     * come back as the generic Object the interface requires.
     */
    @Override
    public Object apply(Object o) {
        // The catch below hands every failure to rethrow, so checked exceptions such as
        // IOException reach the caller without this method declaring them.
        try {
            switch (this.kind) {
                case 11: {
                    final var browserApp = (BrowserApp)this.target;
                    final Long bookmarksFileLastUpdated = (Long)o;
                    final var instance = BrowserApp.instance;
                    Intrinsics.checkNotNullParameter(browserApp, "this$0");
                    Intrinsics.checkNotNullParameter(bookmarksFileLastUpdated, "it");
                    // Entries are collected before the model is touched, so a file that cannot be
                    // read still leads to a call to addBookmarks with whatever entries were
                    // parsed, possibly none.
                    final var entries = new ArrayList<Bookmark.Entry>();
                    InputStream bookmarksFileInputStream = null;
                    BufferedReader bufferedReader = null;
                    try {
                        bookmarksFileInputStream = browserApp.getResources().openRawResource(R.raw.default_bookmarks);
                        bufferedReader = new BufferedReader(new InputStreamReader(bookmarksFileInputStream));
                        String line;
                        // The raw resource holds one JSON object per line, e.g.
                        // {"url":"u","title":"t","order":2,"folder":"f"} becomes Entry("u", "t",
                        // 2, asFolder("f")).
                        while ((line = bufferedReader.readLine()) != null) {
                            try {
                                JSONObject bookmarkObject = new JSONObject(line);
                                final var bookmarkFolder = bookmarkObject.getString("folder");
                                entries.add(new Bookmark.Entry(
                                        bookmarkObject.getString("url"),
                                        bookmarkObject.getString("title"),
                                        bookmarkObject.getInt("order"),
                                        StringExtensions.asFolder(bookmarkFolder)));
                            } catch (JSONException e) {
                                // A malformed line, or one that lacks one of the four keys, is
                                // logged and skipped, and reading goes on with the next line.
                                Log.e("BookmarkExporter", "Can't parse line " + line, e);
                            }
                        }
                    } catch (IOException e) {
                        Log.e("BookmarkExporter", "Error reading the bookmarks file", e);
                    } finally {
                        // Both are closed in finally whether reading succeeded or not; either may
                        // still be null if opening the resource failed.
                        IoUtils.close(bufferedReader);
                        IoUtils.close(bookmarksFileInputStream);
                    }
                    final var model = browserApp.bookmarkModel;
                    if (model != null) {
                        return model.addBookmarks(entries);
                    }
                    // Kotlin's Intrinsics helper always throws, so the throw null after it only
                    // gives the compiler an ending for this branch.
                    Intrinsics.throwUninitializedPropertyAccessException("bookmarkModel");
                    throw null;
                }
                case 15: {
                    // Passes the argument string to the query handler and returns whatever it
                    // produces.
                    return ((QueryHandler)this.target).handle((String)o);
                }
                case 14: {
                    final var connectivityMonitor = (NetworkMonitor)this.target;
                    final Intent currentIntent = (Intent)o;
                    Intrinsics.checkNotNullParameter(connectivityMonitor, "this$0");
                    Intrinsics.checkNotNullParameter(currentIntent, "it");
                    // Yields true only when an active network exists and reports itself connected;
                    // the intent is only checked for null.
                    final var activeNetworkInfo = connectivityMonitor.connectivityManager.getActiveNetworkInfo();
                    return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
                }
                case 7: {
                    final var metadataByEvent = (Map)this.target;
                    final var cursor = (Cursor)o;
                    final StoreLock storeLock = EventStore.STORE_LOCK;
                    // Column 0 is the event id, and columns 1 and 2 build the attribute. Rows
                    // are grouped per id, and the HashSet drops duplicate attributes. The cursor
                    // is not closed here.
                    while (cursor.moveToNext()) {
                        final long eventId = cursor.getLong(0);
                        // Ids are boxed to Long both for get and put, so rows with the same id
                        // reach the same set. For example, ids 5, 5, 6 give two keys, and key 5
                        // receives both of its rows.
                        var set = (Set)metadataByEvent.get(eventId);
                        if (set == null) {
                            set = new HashSet();
                            metadataByEvent.put(eventId, set);
                        }
                        set.add(new EventStore.Attribute(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
                case 13: {
                    final Function1 converter = (EntryConverter)this.target;
                    final var entry = (Bookmark.Entry)o;
                    Intrinsics.checkNotNullParameter(converter, "$tmp0");
                    // Hands the entry to the converter and casts its result to Bookmark.
                    return (Bookmark)converter.invoke(entry);
                }
                case 0: {
                    final var backend = (TransportBackend)this.target;
                    final var request = (TransportBackend.Request)o;
                    Objects.requireNonNull(backend);
                    Logging.debug("CctTransportBackend", "Making request to: %s", request.url);
                    // Builds a single POST request. The body is gzipped JSON, and the reply is
                    // only read after the body has been written.
                    final var connection = (HttpURLConnection)request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds, while the read timeout comes
                    // from the backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically, so a 301, 302 or 307 comes back
                    // here and is returned with its Location.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.2"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    final String apiKey = request.apiKey;
                    if (apiKey != null) {
                        // The API key header is sent only when the request carries a key.
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Try-with-resources closes the gzip stream before the raw stream, which
                    // writes the gzip trailer before the response code is requested.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        final Encoder encoder = backend.encoder;
                        final UploadBatch body = request.body;
                        final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
                        ((JsonEncoder)encoder).encode(body, writer);
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new TransportBackend.Response(500, null, 0L);
                    } catch (EncodeFailedException | IOException e) {
                        Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new TransportBackend.Response(400, null, 0L);
                    }
                    final int responseCode = connection.getResponseCode();
                    Logging.isDebugEnabled("CctTransportBackend");
                    connection.getHeaderField("Content-Type");
                    Logging.isDebugEnabled("CctTransportBackend");
                    connection.getHeaderField("Content-Encoding");
                    Logging.isDebugEnabled("CctTransportBackend");
                    // For example, 404 returns (404, null, 0), 200 parses the body for the
                    // next-request delay, and 302 returns (302, Location, 0).
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new TransportBackend.Response(responseCode, null, 0L);
                        }
                        // The body is only un-gzipped when the server says it is gzip encoded, and
                        // both streams are closed when parsing ends.
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream)
                                     : inputStream) {
                            final long nextRequestMillis = ((UploadResponse)UploadResponseParser.parse(
                                    new BufferedReader(new InputStreamReader(responseStream)))).nextRequestMillis;
                            return new TransportBackend.Response(responseCode, null, nextRequestMillis);
                        }
                    }
                    final String location = connection.getHeaderField("Location");
                    return new TransportBackend.Response(responseCode, new URL(location), 0L);
                }
                default: {
                    // Reached by any kind without its own case, such as 16, whose target is a
                    // StringLookup queried with the string argument.
                    return ((StringLookup)this.target).lookup((String)o);
                }
            }
        }
        catch (Throwable thrown) {
            // rethrow never returns; writing throw here only tells the compiler that this path
            // ends.
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning true tells the preference framework that the click was handled.
        switch (this.kind) {
            case 18: {
                final AdBlockSettingsFragment fragment = (AdBlockSettingsFragment) this.target;
                int fragmentId = AdBlockSettingsFragment.FRAGMENT_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final var builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                // Cancel has no listener and only dismisses the dialog. The neutral and positive
                // buttons pass 0 or 1 to SourceChoiceListener, choosing between a local and a
                // remote blocklist file.
                builder.setNegativeButton(R.string.action_cancel, null);
                builder.setNeutralButton(R.string.local_file, new SourceChoiceListener(fragment, 0));
                builder.setPositiveButton(R.string.remote_file, new SourceChoiceListener(fragment, 1));
                builder.setTitle(R.string.add_blocklist);
                builder.setMessage(R.string.add_blocklist_hint);
                builder.create().show();
                return true;
            }
            default: {
                final RedirectSponsorshipSettingsFragment fragment = (RedirectSponsorshipSettingsFragment) this.target;
                int fragmentId = RedirectSponsorshipSettingsFragment.FRAGMENT_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.upgrade"));
                final var host = fragment.getHost();
                // Starting an activity needs a host, so a detached fragment fails here before the
                // intent is sent.
                if (host == null) {
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                }
                fragment.startActivity(intent);
                return true;
            }
        }
    }

    /**
     * Called once the lazy value has a result, and stores that result in the holder's component
     * reference.
     */
    @Override
    public void onAvailable(final ResultValue result) {
        final var crashlytics = (CrashComponentHolder)this.target;
        Objects.requireNonNull(crashlytics);
        Log.isLoggable("FirebaseCrashlytics", 3);
        crashlytics.component.set((CrashComponent)result.get());
    }

    /**
     * Runs the store job picked by kind and returns its result, or null for the jobs that return
     * nothing.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 3: {
                return ((StoreReader)this.target).read();
            }
            case 2: {
                ((Uploader)this.target).store.cleanUp();
                return null;
            }
            // Handles kind 4. Each loaded record is passed to the scheduler, and the default label
            // coming before case 1 does not change which kinds reach it.
            default: {
                final StartupRescheduler rescheduler = (StartupRescheduler)this.target;
                for (final EventRecord eventRecord : rescheduler.store.loadRecords()) {
                    rescheduler.scheduler.schedule(eventRecord, 1);
                }
                return null;
            }
            case 1: {
                return ((StoreCleanup)this.target).clean();
            }
        }
    }

    /**
     * Called when an async task finishes, and either handles a sent crash report or releases a
     * waiter.
     */
    @Override
    public Object onResult(final AsyncResult task) {
        switch (this.kind) {
            case 9: {
                final ReportUploader uploader = (ReportUploader)this.target;
                Objects.requireNonNull(uploader);
                boolean succeeded;
                // The result is true once the task succeeded, even when deleting the report file
                // fails. It is false when the task failed.
                if (task.succeeded()) {
                    final SentReport report = (SentReport)task.result();
                    report.sessionId();
                    Log.isLoggable("FirebaseCrashlytics", 3);
                    final File file = report.file();
                    final boolean deleted = file.delete();
                    file.getPath();
                    if (deleted) {
                        Log.isLoggable("FirebaseCrashlytics", 3);
                    }
                    succeeded = true;
                } else {
                    task.failure();
                    succeeded = false;
                }
                return succeeded;
            }
            default: {
                final CountDownLatch countDownLatch = (CountDownLatch)this.target;
                final ExecutorService executor = CrashExecutors.EXECUTOR;
                // Counts the latch down once, so a thread waiting on it can go on when this is the
                // last count.
                countDownLatch.countDown();
                return null;
            }
        }
    }

    /**
     * Each constructor pairs one target type with one kind code, and that code decides which
     * interface method can serve it. For example, kind 2 is read by execute and kind 9 by
     * onResult.
     */
    public DispatchingCallback(Uploader target) {
        kind = 2;
        this.target = target;
    }

    public DispatchingCallback(StartupRescheduler target) {
        kind = 4;
        this.target = target;
    }

    public DispatchingCallback(StoreReader target) {
        kind = 3;
        this.target = target;
    }

    public DispatchingCallback(StoreCleanup target) {
        kind = 1;
        this.target = target;
    }

    public DispatchingCallback(BrowserApp target) {
        kind = 11;
        this.target = target;
    }

    public DispatchingCallback(AdBlockSettingsFragment target) {
        kind = 18;
        this.target = target;
    }

    public DispatchingCallback(GeneralSettingsFragment target) {
        kind = 19;
        this.target = target;
    }

    public DispatchingCallback(RedirectSponsorshipSettingsFragment target) {
        kind = 20;
        this.target = target;
    }

    public DispatchingCallback(CrashComponentHolder target) {
        kind = 8;
        this.target = target;
    }

    public DispatchingCallback(QueryHandler target) {
        kind = 15;
        this.target = target;
    }

    public DispatchingCallback(StringLookup target) {
        kind = 16;
        this.target = target;
    }

    public DispatchingCallback(ReportUploader target) {
        kind = 9;
        this.target = target;
    }

    public DispatchingCallback(Function1 target) {
        kind = 17;
        this.target = target;
    }

    /**
     * apply case 7 fills this map in place, adding one set of attributes per event id.
     */
    public DispatchingCallback(Map target) {
        kind = 7;
        this.target = target;
    }

    /**
     * onResult's default branch counts this latch down.
     */
    public DispatchingCallback(CountDownLatch target) {
        kind = 10;
        this.target = target;
    }

    public DispatchingCallback(EntryConverter target) {
        kind = 13;
        this.target = target;
    }

    /**
     * apply case 0 uses this backend to send upload requests.
     */
    public DispatchingCallback(TransportBackend target) {
        kind = 0;
        this.target = target;
    }

    public DispatchingCallback(NetworkMonitor target) {
        kind = 14;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked, so the original throwable is thrown as
        // is. Callers write throw rethrow(...) so that the compiler sees their branch end.
        throw (T) thrown;
    }
}
