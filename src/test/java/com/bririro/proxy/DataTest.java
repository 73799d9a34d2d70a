/*
 * Checks the bookmark, history and download stores, the local HTML pages built from them, and the
 * bookmarks drawer. Work is spread over the database scheduler, the disk scheduler, the activity's
 * background executor and the main looper. Tests either block on an empty Completable queued on
 * the right scheduler, or poll with idleUntil while other threads post results back. Every count
 * includes the three bookmarks the app seeds at start, and awaitDatabase makes sure that seeding
 * is done before the test adds its own.
 */
package com.bririro.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.caching.CacheFactoryImpl;
import app.cookies.CookieStore;
import app.navigation.Navigator;
import app.useragent.UserAgent;

import bookmarks.Bookmark;

import com.bririro.proxy.base.R;
import com.bririro.proxy.browser.bookmarks.BookmarksDrawerView;

import extensions.StringExtensions;

import io.reactivex.rxjava3.core.Completable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        // Completes only after the empty Completable has run on the database scheduler, behind any
        // work queued before it.
        Completable.complete().subscribeOn(app.databaseScheduler).blockingAwait();
    }

    /** Runs the main looper until the condition holds, while the other schedulers work. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep, about five seconds in all. Each sleep lets
        // background threads work, and each idle runs whatever they posted to the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the condition never held within the rounds, this assertion fails the test instead of
        // letting it go on.
        assertTrue(condition.getAsBoolean());
    }

    /** The browser, once its first tab has loaded the home page. */
    private static MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first tab loads its home page asynchronously, so the activity is returned only once
        // a URL has been loaded.
        idleUntil(() -> lastLoaded(main.tabsManager.currentTab.webView) != null);
        return main;
    }

    private static String lastLoaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static String read(File file) throws IOException {
        // The generated pages are read as UTF-8 text so that substring checks work on them.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static Bookmark.Entry entry(String url, String title, int order, String folder) {
        // The folder name goes through asFolder to get the type the Bookmark.Entry constructor
        // takes.
        return new Bookmark.Entry(url, title, order, StringExtensions.asFolder(folder));
    }

    @Test
    public void bookmarkDatabaseAddsListsAFolderCountsAndDeletesAll() {
        awaitDatabase();
        UserAgent bookmarks = (UserAgent) app.bookmarkModel;
        // These three entries are added out of order, after the three seeded ones, which gives 6
        // in total.
        bookmarks.addBookmarks(Arrays.asList(entry("https://b.org/", "B", 1, "Docs"), entry("https://a.org/", "A", 0, "Docs"),
                entry("https://c.org/", "C", 0, "News"))).blockingAwait();
        assertEquals(6L, (long) bookmarks.queryBookmarks());

        // The result holds two lists: the folder's entries first, then its subfolders.
        List<List<? extends Bookmark>> docs = bookmarks.getBookmarksAndFolders("Docs").blockingGet();
        // Entries are ordered by their order field, so A (0) comes before B (1), although B was
        // inserted first.
        assertEquals("A", ((Bookmark.Entry) docs.get(0).get(0)).title);
        assertEquals("B", ((Bookmark.Entry) docs.get(0).get(1)).title);
        assertEquals(2, docs.get(0).size());
        assertTrue(docs.get(1).isEmpty());
        // The root lists its own entries, then the folders.
        List<List<? extends Bookmark>> root = bookmarks.getBookmarksAndFolders("").blockingGet();
        // The root's entries are the three seeded bookmarks. Its folders are Docs and News, in
        // that order.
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
        // 101 raw visits with times 0 to 100 are written straight to the table, so the query below
        // has to cut the list to 100.
        for (int i = 0; i <= 100; i++) {
            ContentValues visit = new ContentValues();
            visit.put("url", "https://example.com/" + i);
            visit.put("time", i);
            history.getDatabase().insert("history", null, visit);
        }
        // This visit is the newest. Newest first gives url 0 (now titled "Revisited"), then 100
        // down to 2, which is 1 + 99 = 100 rows, and url 1 falls out.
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
        // The handler's work runs on the background executor, so waiting on it makes the requests
        // and stores visible.
        Completable.complete().subscribeOn(main.backgroundExecutor).blockingAwait();

        DownloadManager downloadManager = main.getSystemService(DownloadManager.class);
        // All three requests reach DownloadManager, including the repeat.
        assertEquals(3, shadowOf(downloadManager).getRequestCount());
        CacheFactoryImpl downloads = main.shareHelper.downloadsDatabase;
        List<ContentValues> stored = downloads.getAllDownloads().blockingGet();
        // Only two rows are stored. Storing the repeated URL fails, and the failure is logged
        // under the DownloadHandler tag instead of being thrown.
        assertEquals(2, stored.size());
        // b.zip, stored after a.pdf, comes first. The size is kept as the text "2048".
        assertEquals("b.zip", stored.get(0).getAsString("title"));
        assertEquals("2048", stored.get(1).getAsString("size"));
        assertTrue(ShadowLog.getLogsForTag("DownloadHandler").stream()
                .anyMatch(log -> log.msg.equals("error saving download to database")));

        downloads.deleteAllDownloads().blockingAwait();
        assertTrue(downloads.getAllDownloads().blockingGet().isEmpty());
    }

    @Test
    public void bookmarkPageHasAPagePerFolderWithItsIconsAndCachesAMissingFavicon() throws Exception {
        awaitDatabase();
        app.bookmarkModel.addBookmarks(Arrays.asList(entry("https://a.org/x", "Alpha", 0, "Docs"),
                entry("https://b.org/", "Beta", 1, "Docs"))).blockingAwait();
        Navigator pages = start().getPresenter().navigator;

        // buildPage writes the pages and returns the root folder page's file URL.
        assertEquals("file://" + pages.getFolderPage(null), pages.buildPage().blockingGet());
        String root = read(pages.getFolderPage(null));
        File docs = pages.getFolderPage(StringExtensions.asFolder("Docs"));
        // The two seeded bookmarks appear on the root page in their stored order.
        assertTrue(root.indexOf("DuckDuckGo</a>") < root.indexOf("Wikipedia</a>"));
        // A folder is a link to its own page, shown with the folder icon file.
        assertTrue(root.contains("<a href=\"file://" + docs + "\"><img src=\"" + pages.folderIconFile.getValue() + "\""));
        String folder = read(docs);
        // A folder page is headed by the folder's name and lists only that folder's entries, in
        // their order, without the root's entries.
        assertTrue(folder.contains("<h1>Docs</h1>") && folder.indexOf("Alpha</a>") < folder.indexOf("Beta</a>"));
        assertFalse(folder.contains("Wikipedia"));
        assertTrue(pages.folderIconFile.getValue().exists() && pages.folderIconFileOnDark.getValue().exists()
                && pages.defaultIconFile.getValue().exists());
        // The generated favicon is saved on the disk scheduler, behind the page.
        Completable.complete().subscribeOn(pages.scheduler).blockingAwait();
        // The favicon is cached as the host string's hashCode followed by ".png" in the cache
        // directory.
        File favicon = new File(app.getCacheDir(), "a.org".hashCode() + ".png");
        assertTrue(favicon.exists() && folder.contains("<img src=\"" + favicon + "\""));

        // On a dark theme an item shows its dark icon where it has one.
        File faviconOnDark = new File(app.getCacheDir(), "ondark-" + "a.org".hashCode() + ".png");
        // An empty file is enough here. Only whether the "ondark-" file exists decides which icon
        // is used.
        assertTrue(faviconOnDark.createNewFile());
        // Adding the night qualifier switches to the dark theme before the pages are built again.
        RuntimeEnvironment.setQualifiers("+night");
        pages.buildPage().blockingGet();
        assertTrue(read(pages.getFolderPage(null)).contains("<img src=\"" + pages.folderIconFileOnDark.getValue() + "\""));
        folder = read(docs);
        // a.org now uses its dark file. b.org has no dark file, so it keeps its normal cached
        // icon.
        assertTrue(folder.contains("<img src=\"" + faviconOnDark + "\"") && folder.contains("<img src=\"" + new File(app.getCacheDir(), "b.org".hashCode() + ".png") + "\""));
    }

    @Test
    public void historyPageListsTheVisitsAndIsDeletedWhenHistoryIsCleared() throws Exception {
        MainActivity main = start();
        main.cookieStore.add("https://a.org/", "Alpha").blockingAwait();
        main.cookieStore.add("https://b.org/", "Beta").blockingAwait();
        WebView webView = main.tabsManager.currentTab.webView;
        File page = new File(main.getFilesDir(), "history.html");

        // Initializing the tab writes history.html from the stored visits and then loads it, on
        // other threads, so the test polls for the load.
        main.uiState.initialize(webView);
        idleUntil(() -> ("file://" + page).equals(lastLoaded(webView)));
        String html = read(page);
        assertTrue(html.contains(">Alpha<") && html.contains(">Beta<"));

        // Clearing history removes the stored visits and also deletes the generated page file.
        main.client.clearHistory().blockingAwait();
        assertFalse(page.exists());
        assertTrue(main.cookieStore.lastHundredVisitedHistoryEntries().blockingGet().isEmpty());
    }

    @Test
    public void homePageSettingPicksTheLoadedPageAndTheDownloadsPageLoads() throws Exception {
        // With the home preference set to the bookmark page, the first tab loads the root folder
        // page.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("home", "about:bookmarks").commit();
        MainActivity main = start();
        WebView first = main.tabsManager.currentTab.webView;
        assertEquals("file://" + main.getPresenter().navigator.getFolderPage(null), lastLoaded(first));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("home", "about:home").commit();
        // With the home page setting, a new tab with no URL gets homepage.html, which is generated
        // and then loaded asynchronously.
        WebView second = main.tabsManager.newTab(main, null).webView;
        String startPage = "file://" + new File(main.getFilesDir(), "homepage.html");
        idleUntil(() -> startPage.equals(lastLoaded(second)));
        String html = read(new File(main.getFilesDir(), "homepage.html"));
        // The generated start page contains a search form that sends the typed text as the q
        // parameter.
        assertTrue(html.contains("<form action=\"https://duckduckgo.com/\"><input name=\"q\" type=\"search\""));
        WebView third = main.tabsManager.newTab(main, "https://example.com/").webView;
        // Initializing settings on a tab that already loaded a URL loads the start page there too.
        main.settingsController.initialize(third);
        idleUntil(() -> startPage.equals(lastLoaded(third)));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("home", "about:blank").commit();
        // about:blank is loaded directly, so no page has to be built and no polling is needed.
        assertEquals("about:blank", lastLoaded(main.tabsManager.newTab(main, null).webView));

        CacheFactoryImpl downloads = main.shareHelper.downloadsDatabase;
        downloads.addDownload("https://example.com/a.pdf", "a.pdf", "2048").blockingGet();
        // A size of "-1" is stored as given.
        downloads.addDownload("https://example.com/b.zip", "b.zip", "-1").blockingGet();
        // Initializing this provider on a tab builds downloads.html and loads it.
        main.tabsManager.viewProvider.initialize(second);
        File downloadsPage = new File(main.getFilesDir(), "downloads.html");
        idleUntil(() -> ("file://" + downloadsPage).equals(lastLoaded(second)));
        String list = read(downloadsPage);
        // b.zip, added last, is listed before a.pdf, and every entry links to its download URL.
        assertTrue(list.indexOf(">b.zip<") < list.indexOf(">a.pdf<"));
        assertTrue(list.contains("href=\"https://example.com/a.pdf\""));
    }

    @Test
    public void bookmarksDrawerListsOpensABookmarkEntersAFolderAndGoesBackUp() throws Exception {
        awaitDatabase();
        app.bookmarkModel.addBookmarks(Arrays.asList(entry("https://a.org/", "Alpha", 0, "Docs"),
                entry("https://b.org/", "Beta", 1, "Docs"))).blockingAwait();
        MainActivity main = start();
        BookmarksDrawerView drawer = (BookmarksDrawerView) ((ViewGroup) main.findViewById(R.id.right_drawer)).getChildAt(0);
        RecyclerView list = drawer.binding.recyclerView;
        // A null updateSubscription means no load is pending. Four rows are the three root
        // bookmarks plus the Docs folder.
        idleUntil(() -> drawer.updateSubscription == null && list.getChildCount() == 4);
        assertEquals("Bookmarks", drawer.binding.titleView.getText().toString());

        // The fourth row, after the three root bookmarks, is the folder.
        list.getChildAt(3).performClick();
        // Inside Docs there are two rows. Row 1 is Beta (order 1), and clicking it loads its URL
        // in the current tab.
        idleUntil(() -> drawer.updateSubscription == null && list.getChildCount() == 2);
        assertEquals("Docs", drawer.binding.titleView.getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("https://b.org/", lastLoaded(main.tabsManager.currentTab.webView));

        drawer.binding.backButton.performClick();
        idleUntil(() -> drawer.updateSubscription == null && list.getChildCount() == 4);
        assertEquals("Bookmarks", drawer.binding.titleView.getText().toString());

        // A bookmark stored meanwhile shows when the drawer opens again.
        app.bookmarkModel.addBookmarks(Arrays.asList(entry("https://c.org/", "Gamma", 3, ""))).blockingAwait();
        // Opening the drawer without animation reloads the list, so the root bookmark added
        // meanwhile appears and makes five rows.
        main.binding.drawerLayout.openDrawer(GravityCompat.END, false);
        idleUntil(() -> drawer.updateSubscription == null && list.getChildCount() == 5);
    }
}
