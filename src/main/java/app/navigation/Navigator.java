package app.navigation;

import android.app.Application;
import android.graphics.Bitmap;

import app.defaults.AnalyticsImpl;
import app.routing.ProxyRouter;
import app.settings.PreferenceStore;
import app.useragent.UserAgentSource;

import bookmarks.Bookmark;

import io.reactivex.rxjava3.core.Scheduler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The bookmark page builder: one HTML file per bookmark folder, with the folder and default icons
 * beside it in the cache directory.
 */
public final class Navigator {
    public final Application application;
    public final UserAgentSource bookmarkModel;
    public final ProxyRouter faviconModel;
    public final Scheduler databaseScheduler;
    public final Scheduler scheduler;
    public final AnalyticsImpl analytics;
    public final PreferenceStore preferenceManager;
    public final Lazy<File> folderIconFile;
    public final Lazy<File> folderIconFileOnDark;
    public final Lazy<File> defaultIconFile;

    public Navigator(Application application, UserAgentSource bookmarkModel, ProxyRouter faviconModel, Scheduler databaseScheduler,
                     Scheduler scheduler, AnalyticsImpl analytics, PreferenceStore preferenceManager) {
        this.application = application;
        this.bookmarkModel = bookmarkModel;
        this.faviconModel = faviconModel;
        this.databaseScheduler = databaseScheduler;
        this.scheduler = scheduler;
        this.analytics = analytics;
        this.preferenceManager = preferenceManager;
        folderIconFile = LazyKt.lazy(() -> new File(application.getCacheDir(), "folder.png"));
        folderIconFileOnDark = LazyKt.lazy(() -> new File(application.getCacheDir(), "folder-ondark.png"));
        defaultIconFile = LazyKt.lazy(() -> new File(application.getCacheDir(), "default.png"));
    }

    /** The page of a folder; null or the root folder gives the start page of the bookmarks. */
    public File getFolderPage(Bookmark.Folder folder) {
        String title = folder == null ? "" : folder.getTitle();
        String name = title.isEmpty() ? "bookmarks.html" : "bookmarks-" + title + ".html";
        return new File(application.getFilesDir(), name);
    }

    public void saveImage(Bitmap bitmap, File file) throws FileNotFoundException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }
}
