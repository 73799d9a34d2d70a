/*
 * Generates the bookmark pages as HTML files. buildPage reads the folder list, puts an
 * empty-titled root folder in front, loads each folder's items in turn and turns them into one
 * page per folder. getFolderPage decides each page's file. The item icons are files in the cache
 * directory, which the lazy fields name and saveImage writes. Database reads run on
 * databaseScheduler, and the per-folder results are handed on to scheduler.
 */
package app.navigation;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import app.defaults.AnalyticsImpl;
import app.html.HtmlPage;
import app.inject.DispatchingConsumer;
import app.inject.QueryTask;
import app.routing.ProxyRouter;
import app.settings.PreferenceStore;
import app.tasks.BookmarkImportTask;
import app.useragent.UserAgentSource;

import bookmarkpage.BookmarkItem;

import bookmarks.Bookmark;

import com.bririro.proxy.base.R;

import extensions.StringExtensions;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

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
    /**
     * Lazy, so getCacheDir is not called in the constructor; the File is made on the first get()
     * and the same instance is returned after that.
     */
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

    /**
     * The page of a folder; null or the root folder gives the start page of the bookmarks. A folder's
     * page is named by the hash of its title, which may hold characters a file name cannot.
     */
    public File getFolderPage(Bookmark.Folder folder) {
        String title = folder == null ? "" : folder.getTitle();
        // Example: a folder titled "Work" hashes to 2702129, hex 293b31, giving
        // bookmarks-293b31.html; a negative hash prints as eight hex digits. Titles with equal
        // hashes map to the same file.
        String name = title.isEmpty() ? "bookmarks.html" : "bookmarks-" + Integer.toHexString(title.hashCode()) + ".html";
        return new File(application.getFilesDir(), name);
    }

    /**
     * Writes a page for the root folder and one for each folder, each listing its bookmarks (and
     * the root its folders), then the icons they show; gives the root page's file:// address.
     */
    public Single<String> buildPage() {
        // On a dark theme (BrowserActivity.isDarkTheme) an item shows its dark icon where it has one.
        boolean dark = (application.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return bookmarkModel.getFoldersSorted()
                .flattenAsObservable(folders -> {
                    List<Bookmark.Folder> all = new ArrayList<>(folders);
                    // An empty-titled folder stands for the root; at index 0 it is built first,
                    // and in UserAgent getBookmarksAndFolders("") lists the root's bookmarks
                    // together with every folder.
                    all.add(0, StringExtensions.asFolder(""));
                    return all;
                })
                .concatMapSingle(folder -> bookmarkModel.getBookmarksAndFolders(folder.getTitle())
                        .map(new BookmarkImportTask(folder, this)))
                .map(folderAndItems -> {
                    Bookmark.Folder folder = (Bookmark.Folder) ((Pair) folderAndItems).getFirst();
                    StringBuilder body = new StringBuilder();
                    for (BookmarkItem item : (List<BookmarkItem>) ((Pair) folderAndItems).getSecond()) {
                        // An item whose iconUrlOnDark is empty falls back to iconUrl, even on a
                        // dark theme.
                        body.append(HtmlPage.link(item.url, dark && !item.iconUrlOnDark.isEmpty() ? item.iconUrlOnDark : item.iconUrl, item.title, null));
                    }
                    // The root page takes its heading from the action_bookmarks string resource;
                    // every other page uses the folder's own title.
                    String title = folder.getTitle().isEmpty() ? application.getString(R.string.action_bookmarks)
                            : folder.getTitle();
                    return new Pair<>(folder, HtmlPage.page(title, body.toString()));
                })
                .subscribeOn(databaseScheduler)
                .observeOn(scheduler)
                .doOnNext(new DispatchingConsumer(this))
                .ignoreElements()
                .andThen(Single.<String>fromCallable(new QueryTask(this)));
    }

    public void saveImage(Bitmap bitmap, File file) throws FileNotFoundException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            // An IOException, such as a failed close, is rethrown as FileNotFoundException with
            // the same message, so the method declares only one checked type.
            throw new FileNotFoundException(e.getMessage());
        }
    }
}
