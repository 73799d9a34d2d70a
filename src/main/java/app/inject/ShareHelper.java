/*
 * Holds eight dependencies, fixed at construction and exposed as public final fields: the
 * UserAgent bookmark store, a CacheFactoryImpl, a CookieStore, the preferences, a DownloadService,
 * the system clipboard and two schedulers. It has no methods, so whatever uses it reads the fields
 * directly.
 */
package app.inject;

import android.content.ClipboardManager;

import app.caching.CacheFactoryImpl;
import app.cookies.CookieStore;
import app.download.DownloadService;
import app.settings.PreferenceStore;
import app.useragent.UserAgent;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * The action dialogs for bookmark, history and download entries (copy the link, delete from the
 * right database).
 */
public final class ShareHelper {
    public final UserAgent bookmarkDatabase;
    public final CacheFactoryImpl downloadsDatabase;
    public final CookieStore historyDatabase;
    public final PreferenceStore preferenceManager;
    public final DownloadService downloadHandler;
    public final ClipboardManager clipboardManager;
    /**
     * Both Scheduler parameters have the same type, so swapping them at the call site still
     * compiles; only their position tells databaseScheduler from mainScheduler.
     */
    public final Scheduler databaseScheduler;
    public final Scheduler mainScheduler;

    public ShareHelper(UserAgent bookmarkDatabase, CacheFactoryImpl downloadsDatabase, CookieStore historyDatabase,
                       PreferenceStore preferenceManager, DownloadService downloadHandler, ClipboardManager clipboardManager,
                       Scheduler databaseScheduler, Scheduler mainScheduler) {
        this.bookmarkDatabase = bookmarkDatabase;
        this.downloadsDatabase = downloadsDatabase;
        this.historyDatabase = historyDatabase;
        this.preferenceManager = preferenceManager;
        this.downloadHandler = downloadHandler;
        this.clipboardManager = clipboardManager;
        this.databaseScheduler = databaseScheduler;
        this.mainScheduler = mainScheduler;
    }
}
