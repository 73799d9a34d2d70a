package com.bririro.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.webkit.WebView;

import app.caching.CacheFactoryImpl;
import app.cookies.CookieStore;
import app.useragent.UserAgent;

import bookmarks.Bookmark;

import extensions.StringExtensions;

import io.reactivex.rxjava3.core.Completable;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();

    /** Waits for the work queued so far on the database scheduler. */
    private void awaitDatabase() {
        Completable.complete().subscribeOn(app.databaseScheduler).blockingAwait();
    }

    private static Bookmark.Entry entry(String url, String title, int order, String folder) {
        return new Bookmark.Entry(url, title, order, StringExtensions.asFolder(folder));
    }

    @Test
    public void bookmarkDatabaseAddsListsAFolderCountsAndDeletesAll() {
        awaitDatabase();
        UserAgent bookmarks = (UserAgent) app.bookmarkModel;
        bookmarks.addBookmarks(Arrays.asList(entry("https://b.org/", "B", 1, "Docs"), entry("https://a.org/", "A", 0, "Docs"),
                entry("https://c.org/", "C", 0, "News"))).blockingAwait();
        assertEquals(6L, (long) bookmarks.queryBookmarks());

        List<List<? extends Bookmark>> docs = bookmarks.getBookmarksAndFolders("Docs").blockingGet();
        assertEquals("A", ((Bookmark.Entry) docs.get(0).get(0)).title);
        assertEquals("B", ((Bookmark.Entry) docs.get(0).get(1)).title);
        assertEquals(2, docs.get(0).size());
        assertTrue(docs.get(1).isEmpty());
        // The root lists its own entries, then the folders.
        List<List<? extends Bookmark>> root = bookmarks.getBookmarksAndFolders("").blockingGet();
        assertEquals(3, root.get(0).size());
        assertEquals("Docs", ((Bookmark.Folder) root.get(1).get(0)).getTitle());
        assertEquals("News", ((Bookmark.Folder) root.get(1).get(1)).getTitle());

        bookmarks.deleteAllBookmarks().blockingAwait();
        assertEquals(0L, (long) bookmarks.queryBookmarks());
    }

    @Test
    public void historyDatabaseGivesTheNewestHundredAndDeletesAll() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CookieStore history = main.cookieStore;
        for (int i = 0; i <= 100; i++) {
            ContentValues visit = new ContentValues();
            visit.put("url", "https://example.com/" + i);
            visit.put("time", i);
            history.getDatabase().insert("history", null, visit);
        }
        history.add("https://example.com/0", "Revisited").blockingAwait();

        List<ContentValues> newest = history.lastHundredVisitedHistoryEntries().blockingGet();
        assertEquals(100, newest.size());
        assertEquals("Revisited", newest.get(0).getAsString("title"));
        assertEquals("https://example.com/100", newest.get(1).getAsString("url"));
        assertEquals("https://example.com/2", newest.get(99).getAsString("url"));

        history.deleteHistory().blockingAwait();
        assertTrue(history.lastHundredVisitedHistoryEntries().blockingGet().isEmpty());
    }

    @Test
    public void aPageDownloadIsEnqueuedAndStoredAndAFailedSaveIsLogged() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = main.tabsManager.currentTab.webView;
        // The WebView engine's part: pages start three downloads, the last one of a stored URL.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/a.pdf", "UA", null, "application/pdf", 2048);
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/b.zip", "UA", null, "application/zip", 10);
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/a.pdf", "UA", null, "application/pdf", 2048);
        Completable.complete().subscribeOn(main.backgroundExecutor).blockingAwait();

        DownloadManager downloadManager = main.getSystemService(DownloadManager.class);
        assertEquals(3, shadowOf(downloadManager).getRequestCount());
        CacheFactoryImpl downloads = main.shareHelper.downloadsDatabase;
        List<ContentValues> stored = downloads.getAllDownloads().blockingGet();
        assertEquals(2, stored.size());
        assertEquals("b.zip", stored.get(0).getAsString("title"));
        assertEquals("2048", stored.get(1).getAsString("size"));
        assertTrue(ShadowLog.getLogsForTag("DownloadHandler").stream()
                .anyMatch(log -> log.msg.equals("error saving download to database")));

        downloads.deleteAllDownloads().blockingAwait();
        assertTrue(downloads.getAllDownloads().blockingGet().isEmpty());
    }
}
