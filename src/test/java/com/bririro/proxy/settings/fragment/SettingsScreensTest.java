/*
 * Tests each settings screen by tapping its root entry by title. Each test then checks the
 * preferences the screen writes and the effect they have when the browser activity or the
 * application reads them. JUnit builds a new instance per test, so every test starts from a fresh
 * SettingsActivity. Shared helpers cover the main looper, polling for work that finishes off the
 * main thread, dialog buttons, and answering document-picker requests with in-memory content.
 * Calls must come in a set order: a picker intent has to be started by a tap before its result is
 * delivered, and a stream has to be registered before the screen reads or writes it.
 */
package com.bririro.proxy.settings.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.bririro.proxy.BrowserApp;
import com.bririro.proxy.MainActivity;
import com.bririro.proxy.base.R;
import com.bririro.proxy.browser.activity.BrowserMenu;
import com.bririro.proxy.settings.activity.SettingsActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.useragent.UserAgent;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Created with the instance, so each test method gets its own activity that is already
     * created, started and resumed.
     */
    private final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work on a background thread that ends on the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. The final assertion turns a timeout into a
        // failure instead of letting the test go on with half-finished state.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the screen of the list with this title, as a tap on it does. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(String title) {
        // Uses whatever fragment currently fills R.id.settings, so a test must go back to the root
        // before opening another screen. If no title matches, nothing is clicked and the current
        // fragment is returned. The erased cast then fails only at the caller's assignment.
        PreferenceScreen list = ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings)).getPreferenceScreen();
        for (int i = 0; i < list.getPreferenceCount(); i++) {
            // String.valueOf turns a missing title into "null" instead of throwing. Every matching
            // entry is clicked, not just the first.
            if (title.equals(String.valueOf(list.getPreference(i).getTitle()))) {
                list.getPreference(i).performClick();
            }
        }
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /**
     * Acts on the most recently shown dialog, then idles so that whatever the click queues has
     * run.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * A minimal request stub: only the URL and the main-frame flag vary between calls, and the
     * method is always GET with no headers.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void aBlocklistFromTheWebOrAFileIsStoredListedAndBlocksInTheBrowser() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The list mixes syntaxes: an Adblock header, a comment, network rules with options,
            // an element-hiding rule and a hosts-file line.
            server.enqueue(new MockResponse().setBody("[Adblock Plus 2.0]\n! Title: test\n||x.example^$domain=|\n||ads.example.com^\n/banner/*^$image\n"
                    + "||tracker.net^$third-party\nexample.org##.ad\n0.0.0.0 pixel.example.net\n"));
            // The server's address is stored under blocklist_url before the screen opens, and the
            // add dialogs below are confirmed without typing anything.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("blocklist_url", server.url("/lists/easy.txt").toString()).commit();
            AdBlockSettingsFragment screen = open("Ad blocking");
            PreferenceGroup blocklists = screen.findPreference("blocklists");

            screen.findPreference("add_blocklist").performClick();
            press(DialogInterface.BUTTON_POSITIVE);
            // The two positive presses answer two dialogs in turn, since each press acts on
            // whichever dialog is latest.
            press(DialogInterface.BUTTON_POSITIVE);
            // The download finishes off the main thread, so the entry appears only after polling.
            await(() -> blocklists.getPreferenceCount() == 1);
            // Confirms that the list was fetched from exactly the stored path.
            assertEquals("/lists/easy.txt", server.takeRequest().getPath());
            assertEquals("easy.txt", blocklists.getPreference(0).getTitle().toString());

            File local = new File(activity.getCacheDir(), "mine.txt");
            try (FileWriter writer = new FileWriter(local)) {
                writer.write("||local.example^\n");
            }
            screen.findPreference("add_blocklist").performClick();
            // The neutral button leads to a file chooser; the test checks its action and answers
            // it with the file URI of a cache file.
            press(DialogInterface.BUTTON_NEUTRAL);
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(local)));
            await(() -> blocklists.getPreferenceCount() == 2);
            assertEquals("mine.txt", blocklists.getPreference(1).getTitle().toString());
        }

        // A browser built afterwards in the same application sees both stored lists.
        MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = browser.tabsManager.currentTab.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // For WebViewClient, null lets the WebView load normally and a non-null response replaces
        // the load. Here non-null means blocked, and a main-frame page on an unlisted host passes.
        assertNull(client.shouldInterceptRequest(webView, request("https://example.com/", true)));
        assertNotNull(client.shouldInterceptRequest(webView, request("https://ads.example.com/x.js", false)));
        assertNotNull(client.shouldInterceptRequest(webView, request("https://cdn.example.com/banner/top.png", false)));
        // Under the $image option the PNG is blocked, but the script at the same path passes.
        assertNull(client.shouldInterceptRequest(webView, request("https://cdn.example.com/banner/top.js", false)));
        assertNotNull(client.shouldInterceptRequest(webView, request("https://tracker.net/t.js", false)));
        assertNotNull(client.shouldInterceptRequest(webView, request("http://pixel.example.net/p.gif", false)));
        assertNotNull(client.shouldInterceptRequest(webView, request("https://local.example/", false)));
        // The same host that is blocked as a third-party script passes when it is the main frame.
        assertNull(client.shouldInterceptRequest(webView, request("https://tracker.net/", true)));

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("ad_block", false).commit();
        // The same client, not rebuilt, now lets the ad through. The switch therefore takes effect
        // on the next request.
        assertNull(client.shouldInterceptRequest(webView, request("https://ads.example.com/x.js", false)));
    }

    private void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    @Test
    public void privacyDisplayAndAdvancedWriteThePreferencesTheBrowserReads() {
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        // Settings opens over the main screen and its open tab.
        ActivityController<MainActivity> browser = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        PrivacySettingsFragment privacy = open("Privacy");
        privacy.findPreference("cookies").performClick();
        back();
        DisplaySettingsFragment display = open("Display");
        display.findPreference("dark_mode").performClick();
        back();
        AdvancedSettingsFragment advanced = open("Advanced");
        // Each click flips a switch from its current value. The assertions that follow expect
        // cookies off and dark mode and desktop mode on.
        advanced.findPreference("desktop_mode").performClick();

        assertFalse(app.userPreferences.isCookiesEnabled());
        assertTrue(app.userPreferences.preferences.getBoolean("dark_mode", false));
        assertTrue(app.userPreferences.preferences.getBoolean("desktop_mode", false));
        // Forcing acceptance back on means the later false can only come from the browser
        // reapplying the stored setting when it returns.
        CookieManager.getInstance().setAcceptCookie(true);
        // Bringing the browser back to the foreground is what applies the three settings to its
        // open tab.
        browser.restart().start().resume();
        idle();
        assertFalse(CookieManager.getInstance().acceptCookie());
        WebSettings openTab = browser.get().tabsManager.currentTab.webView.getSettings();
        assertEquals(BrowserMenu.DESKTOP_USER_AGENT, openTab.getUserAgentString());
        assertEquals(WebSettings.FORCE_DARK_ON, openTab.getForceDark());
    }

    @Test
    public void appsListsOneSwitchPerStoredAppAndStoresTheToggle() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Only the two app_open_ keys should become switches; the unrelated home key must not,
        // hence the count of two.
        preferences.edit().putBoolean("app_open_com.example.maps", true).putBoolean("app_open_org.example.mail", false).putString("home", "about:home").commit();
        AppsSettingsFragment apps = open("Apps");

        assertEquals(2, apps.getPreferenceScreen().getPreferenceCount());
        SwitchPreferenceCompat maps = apps.findPreference("app_open_com.example.maps");
        // The title is the key with the app_open_ prefix removed.
        assertEquals("com.example.maps", maps.getTitle().toString());
        assertTrue(maps.isChecked());
        maps.performClick();
        // Reading with a default of true shows that false was really written, not merely left
        // absent.
        assertFalse(preferences.getBoolean("app_open_com.example.maps", true));
    }

    @Test
    public void portraitAndLandscapeEditTheSameScreenInTheirOwnFiles() {
        PortraitSettingsFragment portrait = open("Portrait");
        portrait.findPreference("desktop_tab_bar").performClick();
        // The portrait values live in their own file, named after the package with
        // "_preferences_portrait" appended.
        assertEquals(Boolean.TRUE, portrait.orientationPreferences().getAll().get("desktop_tab_bar"));
        assertTrue(activity.getSharedPreferences(activity.getPackageName() + "_preferences_portrait", 0).getBoolean("desktop_tab_bar", false));
        back();

        LandscapeSettingsFragment landscape = open("Landscape");
        // The landscape switch is unchecked although portrait was turned on, so the two files are
        // independent.
        assertFalse(((SwitchPreferenceCompat) landscape.findPreference("desktop_tab_bar")).isChecked());
        // The landscape file already holds an explicit false right after the screen opens, before
        // any tap.
        assertEquals(Boolean.FALSE, landscape.orientationPreferences().getAll().get("desktop_tab_bar"));
        landscape.findPreference("desktop_tab_bar").performClick();
        assertEquals(Boolean.TRUE, landscape.orientationPreferences().getAll().get("desktop_tab_bar"));
    }

    @Test
    public void aListOpensTheMaterialDialogAndTheChoiceReachesTheBrowser() {
        GeneralSettingsFragment general = open("General");
        general.findPreference("home").performClick();
        idle();
        // The tag is the one androidx.preference uses for preference dialogs. The test checks that
        // the fragment shown there is the material subclass.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") instanceof MaterialListPreferenceDialogFragment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Blank page", dialog.getListView().getAdapter().getItem(2).toString());
        // The entry labelled "Blank page" at position 2 stores the value about:blank.
        shadowOf(dialog.getListView()).performItemClick(2);
        idle();

        assertEquals("about:blank", ((ListPreference) general.findPreference("home")).getValue());
        MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A browser built after the choice loads the new home page in its first tab.
        assertEquals("about:blank", shadowOf(browser.tabsManager.currentTab.webView).getLastLoadedUrl());
    }

    @Test
    public void theSponsorshipLinkOpensTheStorePage() {
        RedirectSponsorshipSettingsFragment sponsorship = open("Sponsorship");
        sponsorship.findPreference("redirect_sponsorship").performClick();
        // The tap starts a view intent directly, with no dialog in between.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.upgrade", store.getDataString());
    }

    @Test
    public void aSavedSessionIsListedWithoutTheMainScreenAndExportedToTheChosenDocument() throws Exception {
        // Sessions are files in the files directory named SESSION_ plus the session name, and the
        // listed title drops the prefix.
        Files.write(new File(activity.getFilesDir(), "SESSION_Work").toPath(), "the tabs".getBytes());
        BackupSettingsFragment backup = open("Backup");

        PreferenceGroup sessions = backup.findPreference("sessions");
        assertEquals("Work", sessions.getPreference(0).getTitle().toString());
        sessions.getPreference(0).performClick();
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The suggested name is the session name, then a four-digit field and five two-digit
        // fields each after a hyphen, then a literal "-[1]".
        assertTrue(create.getStringExtra(Intent.EXTRA_TITLE).matches("Work-\\d{4}(-\\d\\d){5}-\\[1]"));
        Uri document = Uri.parse("content://documents.test/exported");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The shadow resolver hands this stream to whoever opens the document for writing, so
        // written captures exactly what the export writes.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(document));
        // The export copies the session file's bytes unchanged.
        assertEquals("the tabs", written.toString());
    }

    @Test
    public void settingsAreExportedAndImportedWithTheirTypesAndAnotherDocumentChangesNothing() throws Exception {
        BackupSettingsFragment backup = open("Backup");
        // The same five preference files are exported and imported together, in this order.
        SharedPreferences[] files = {backup.defaultPreferences, backup.developerSettings, backup.landscapeSettings, backup.portraitSettings, backup.adBlockSettings};
        files[0].edit().putString("home", "about:blank").putBoolean("dark_mode", true).putStringSet("set", Set.of("a", "b")).commit();
        files[1].edit().putBoolean("crash_logging", true).commit();
        // String, boolean, string-set, int, long and float values are all present, so the round
        // trip shows that each type survives.
        files[3].edit().putInt("int", 3).putLong("long", 3L).putFloat("float", 0.1f).commit();
        List<Object> saved = new ArrayList<>();
        for (SharedPreferences file : files) {
            // Copies taken before export, so later edits cannot change the expected values.
            saved.add(new HashMap<>(file.getAll()));
        }
        backup.findPreference("export_settings").performClick();
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        Uri document = Uri.parse("content://documents.test/settings.json");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(document));
        for (SharedPreferences file : files) {
            // The new key in every file and the changed home page both postdate the export. The
            // import must undo them.
            file.edit().putBoolean("set_after_export", true).commit();
        }
        files[0].edit().putString("home", "about:home").commit();

        backup.findPreference("import_settings").performClick();
        pick(document, written.toString());
        assertEquals("Settings imported", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < files.length; i++) {
            // Equality with the snapshot means each file is replaced entirely: keys added after
            // the export are removed, not merged.
            assertEquals(saved.get(i), files[i].getAll());
        }
        // The application's own preferences object sees the imported dark mode without being
        // rebuilt.
        assertTrue(((BrowserApp) RuntimeEnvironment.getApplication()).userPreferences.preferences.getBoolean("dark_mode", false));

        backup.findPreference("import_settings").performClick();
        // A document holding only a default-preferences entry is rejected. home keeps about:blank,
        // so a failed import changes no file.
        pick(Uri.parse("content://documents.test/other.json"), "{\"defaultPreferences\": {\"home\": [\"String\", \"about:home\"]}}");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't import the settings: "));
        assertEquals("about:blank", files[0].getString("home", null));
    }

    @Test
    public void withCrashLoggingOnErrorsAreLoggedAndHandedOnAndWithItOffNotLogged() throws Exception {
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        // The JVM-wide handler is saved here and restored in finally, so no other test sees the
        // recording handler.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Records every error the app's handler passes on to the handler it found.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        try {
            // The app puts its CrashHandler in front of the handler it finds.
            app.onCreate();
            File log = new File(app.getFilesDir(), "crash.log");
            DebugSettingsFragment debug = open("Debug");
            debug.findPreference("crash_logging").performClick();
            assertTrue(app.getDebugPreferences().isCrashLoggingEnabled());

            // Calling the installed default handler directly stands for an uncaught crash on this
            // thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash one"));
            RxJavaPlugins.onError(new IOException("rx two"));
            String logged = new String(Files.readAllBytes(log.toPath()));
            assertTrue(logged.contains("crash one") && logged.contains("rx two"));
            assertEquals("crash one", handedOn.get(0).getMessage());
            // The Rx error reaches the handed-on handler wrapped in another throwable, whose cause
            // is the IOException.
            assertTrue(handedOn.get(handedOn.size() - 1).getCause() instanceof IOException);

            // The second click turns crash logging off again.
            debug.findPreference("crash_logging").performClick();
            int handed = handedOn.size();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash three"));
            RxJavaPlugins.onError(new IOException("rx four"));
            // With logging off, the log file keeps exactly its earlier contents.
            assertEquals(logged, new String(Files.readAllBytes(log.toPath())));
            // Only one more error is handed on, the crash. The Rx error, with logging off, does
            // not reach the recorded handler.
            assertEquals(handed + 1, handedOn.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    /** Files of the document picker; the name's extension gives the type. */
    public static class PickedFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * For example, export.html reports text/html and bookmarks.txt reports text/plain.
         */
        @Override public String getType(Uri uri) { return uri.getPath().endsWith(".html") ? "text/html" : "text/plain"; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private void pick(Uri file, String content) {
        // The stream must be registered before the result is delivered, because handling the
        // result opens this URI.
        shadowOf(activity.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(content.getBytes()));
        // Takes the picker intent the preceding tap started, so pick must always follow a tap that
        // opens a picker.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
    }

    @Test
    public void importedBookmarksLandInTheDatabaseAndAMalformedLineStopsTheImport() throws Exception {
        Robolectric.setupContentProvider(PickedFiles.class, "picked.test");
        BackupSettingsFragment backup = open("Backup");
        // Blocking on an empty Completable scheduled on the screen's background executor waits
        // until that executor has reached this task.
        Completable.complete().subscribeOn(backup.backgroundExecutor).blockingAwait();
        UserAgent bookmarks = backup.userAgent;
        // Counts are checked against this baseline, since the database may already hold bookmarks.
        long stored = bookmarks.queryBookmarks();

        backup.findPreference("import_bookmark").performClick();
        pick(Uri.parse("content://picked.test/export.html"), "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<DL><p>\n<DT><A HREF=\"https://a.example/\">A</A>\n"
                + "<DT><H3>News</H3>\n<DL><p>\n<DT><A HREF=\"https://b.example/\">B</A>\n</DL><p>\n</DL><p>\n<DL><DT><A HREF=\"https://c.example/\">C</A></DL>\n");
        // The import finishes off the main thread, and its toast marks the end.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("2 bookmarks imported", ShadowToast.getTextOfLatestToast());
        assertEquals(stored + 2, (long) bookmarks.queryBookmarks());

        backup.findPreference("import_bookmark").performClick();
        // One valid JSON line followed by a malformed one.
        pick(Uri.parse("content://picked.test/bookmarks.txt"), "{\"folder\":\"\",\"url\":\"https://d.example/\",\"title\":\"D\",\"order\":0}\nnot json\n");
        // Toasts accumulate within the test, so the second import ends when the count reaches two.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't import the bookmarks: "));
        // The count stays at stored + 2, so the valid first line was not stored either.
        assertEquals(stored + 2, (long) bookmarks.queryBookmarks());
    }

    @Test
    public void privacyClearsCookiesHistoryWithItsPageBookmarksAndDownloads() throws Exception {
        PrivacySettingsFragment privacy = open("Privacy");
        Completable.complete().subscribeOn(privacy.backgroundExecutor).blockingAwait();
        CookieManager.getInstance().setCookie("https://a.example/", "id=1");
        // Adds a row to the history table that cookieStore's database holds, as the assertion
        // below checks.
        privacy.cookieStore.add("https://a.example/", "A").blockingAwait();
        File historyPage = new File(activity.getFilesDir(), "history.html");
        Files.write(historyPage.toPath(), "<html/>".getBytes());
        ContentValues download = new ContentValues();
        download.put("url", "https://a.example/file.zip");
        privacy.downloadsDatabase.getDatabase().insert("download", null, download);
        // Bookmarks must exist beforehand so that clearing them is observable.
        assertTrue(privacy.bookmarkDatabase.queryBookmarks() > 0);

        for (String key : new String[] {"clear_cookies", "clear_history", "clear_bookmarks", "clear_downloads"}) {
            // Each key clears one kind of data and shows one toast, so four toasts mean all four
            // have finished.
            privacy.findPreference(key).performClick();
        }
        await(() -> ShadowToast.shownToastCount() == 4);
        assertNull(CookieManager.getInstance().getCookie("https://a.example/"));
        assertEquals(0, DatabaseUtils.queryNumEntries(privacy.cookieStore.getDatabase(), "history"));
        assertFalse(historyPage.exists());
        assertEquals(0L, (long) privacy.bookmarkDatabase.queryBookmarks());
        assertEquals(0, DatabaseUtils.queryNumEntries(privacy.downloadsDatabase.getDatabase(), "download"));
    }
}
