/*
 * Drives the browser screen through its visible controls and checks what reaches the web engine.
 * The Config annotation makes EngineWebView the shadow of every WebView, so engine() can read
 * flags such as stopped, networkAvailable and the list of find calls. Preferences are committed
 * before an activity is built, or before the click that reads them, so the code under test sees
 * the new value. Each test builds its own MainActivity. Lifecycle steps and intents are driven
 * through ActivityController, and posted work through the main looper.
 */
package com.bririro.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.preference.PreferenceManager;

import app.binding.MenuBasicBinding;
import app.binding.ToolbarBinding;
import app.browser.BrowserTab;

import com.bririro.proxy.base.R;
import com.bririro.proxy.browser.activity.BrowserMenu;
import com.bririro.proxy.browser.activity.BrowserControls;
import com.bririro.proxy.view.SearchView;


import io.reactivex.rxjava3.core.Completable;

import java.io.File;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineWebView.class)
public class BrowserControlsTest {

    /**
     * commit writes synchronously, unlike apply, so the value is already stored when the next line
     * builds an activity or clicks a button.
     */
    private static void setPreference(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    /**
     * Returns the shadow Robolectric attached to this WebView. The class-level Config makes it an
     * EngineWebView.
     */
    private static EngineWebView engine(WebView webView) {
        return Shadow.extract(webView);
    }

    @Test
    public void addressBoxSuggestsFromTheServerLoadsAUrlAndSearchesOtherText() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The body is the query followed by a list of suggestions, so "proxy server" is the
            // second item once it has been parsed.
            server.enqueue(new MockResponse().setBody("[\"proxy\",[\"proxy browser\",\"proxy server\"]]"));
            // The suggestion URL is a prefix that ends in "q=", and the typed text is appended to
            // it. The request path below is "/ac/?q=proxy".
            setPreference("suggestions", server.url("/ac/?q=").toString());
            setPreference("search", "https://www.bing.com/search?q=");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            SearchView search = main.findViewById(R.id.search);

            // Setting text with filtering on starts the suggestion fetch. takeRequest blocks until
            // the server receives it, so the test waits even if the fetch runs on another thread.
            search.setText("proxy");
            RecordedRequest request = server.takeRequest();
            assertEquals("/ac/?q=proxy", request.getPath());
            assertEquals("UTF-8", request.getHeader("Accept-Charset"));
            assertEquals(2, search.getAdapter().getCount());
            assertEquals("proxy server", search.getAdapter().getItem(1));

            WebView webView = main.tabsManager.currentTab.webView;
            // The false argument sets the text without filtering, so no second suggestion request
            // is made and the single queued response is not needed again.
            search.setText("example.com/news", false);
            search.onEditorAction(EditorInfo.IME_ACTION_GO);
            assertEquals("http://example.com/news", shadowOf(webView).getLastLoadedUrl());
            search.setText("proxy browser", false);
            search.onEditorAction(EditorInfo.IME_ACTION_GO);
            // Text with a space counts as a search: it is form-encoded, with the space turned into
            // "+", and appended to the search prefix.
            assertEquals("https://www.bing.com/search?q=proxy+browser", shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void aSuggestionServerThatFailsGivesNoSuggestions() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The failure is an HTTP 500 with an HTML body, which would also fail to parse as a
            // suggestion list.
            server.enqueue(new MockResponse().setResponseCode(500).setBody("<html>Server error</html>"));
            setPreference("suggestions", server.url("/ac/?q=").toString());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            SearchView search = main.findViewById(R.id.search);

            search.setText("proxy");
            // Exactly one request is made for the typed text.
            assertEquals(1, server.getRequestCount());
            // Neither the error status nor the HTML body turns into suggestions, so the adapter
            // stays empty.
            assertEquals(0, search.getAdapter().getCount());
        }
    }

    @Test
    public void toolbarButtonsActOnTheCurrentTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The toolbar is the first child of the right progress container. getBinding returns the
        // data binding that was inflated with it.
        ToolbarBinding toolbar = DataBindingUtil.getBinding(main.binding.progressBinding.progressContainerRight.getChildAt(0));
        WebView webView = main.tabsManager.currentTab.webView;
        ShadowWebView web = shadowOf(webView);
        // The activity starts with exactly one tab, and the tab counter shows it.
        assertEquals(1, toolbar.tabCountView.count);

        // Two history entries make going back possible, so the back button reaches goBack on the
        // engine.
        web.pushEntryToHistory("about:home");
        web.pushEntryToHistory("https://example.com/a");
        toolbar.backButton.performClick();
        assertEquals(1, web.getGoBackInvocations());
        toolbar.forwardButton.performClick();
        assertEquals(1, web.getGoForwardInvocations());
        toolbar.reloadButton.performClick();
        assertEquals(1, web.getReloadInvocations());
        // The home URL is read when the button is clicked, not when the activity was set up, so
        // setting it this late still takes effect.
        setPreference("home", "https://start.example/");
        toolbar.homeButton.performClick();
        assertEquals("https://start.example/", web.getLastLoadedUrl());

        toolbar.menuButton.performClick();
        // The menu is a PopupWindow, so it is found through the application shadow, which records
        // the most recent one shown.
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(DataBindingUtil.getBinding(menu.getContentView()) instanceof MenuBasicBinding);
    }

    @Test
    public void aNewViewIntentOpensItsUrlInANewTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        BrowserTab first = main.tabsManager.currentTab;

        // newIntent delivers the view intent to the running activity through onNewIntent instead
        // of creating a new activity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/news")));
        BrowserTab opened = main.tabsManager.currentTab;
        assertEquals(2, main.tabsManager.tabs.size());
        assertEquals("https://example.com/news", shadowOf(opened.webView).getLastLoadedUrl());
        // Only the current tab's WebView is attached to the refresh layout. Switching to the new
        // tab detaches the first one.
        assertSame(main.binding.leftRefreshLayout, opened.webView.getParent());
        assertNull(first.webView.getParent());
        assertEquals(2, main.controls.toolbar.tabCountView.count);
    }

    @Test
    public void thePanicIntentStopsClearsTheSessionReleasesTheTabsAndFinishes() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // An empty file stands for the saved state of the session named "", so the test can see
        // whether the panic deletes it.
        File session = new File(main.getFilesDir(), main.tabsManager.fileNameForSession(""));
        assertTrue(session.createNewFile());
        // The closed tab would normally be restorable. The check after the panic shows that this
        // is no longer so.
        main.tabsView.close(main.tabsManager.newTab(main, "https://example.com/closed"));
        // A named session is set so the test can check that the panic resets it to null.
        main.tabsManager.currentSession = "Work";
        WebView webView = main.tabsManager.currentTab.webView;

        // A panic trigger action delivered as a new intent to the running activity.
        controller.newIntent(new Intent("info.guardianproject.panic.action.TRIGGER"));
        // The panic stops the page, deletes the session file, destroys and releases the WebView,
        // finishes the activity and clears the session name.
        assertTrue(engine(webView).stopped);
        assertFalse(session.exists());
        assertTrue(engine(webView).wasDestroyCalled());
        assertNull(main.tabsManager.currentTab.webView);
        assertTrue(main.isFinishing());
        assertNull(main.tabsManager.currentSession);

        // The page closed before the panic can't be restored.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh activity has only its start tab. restoreTab finds nothing to bring back, so the
        // count stays 1.
        next.tabsView.restoreTab();
        assertEquals(1, next.tabsManager.tabs.size());
    }

    @Test
    public void backGoesToThePreviousPageAndAtTheFirstPageClosesAndMinimizes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        WebView webView = main.tabsManager.currentTab.webView;
        // Two history entries let the first back press go back within the tab rather than leave
        // the browser.
        shadowOf(webView).pushEntryToHistory("about:home");
        shadowOf(webView).pushEntryToHistory("https://example.com/a");

        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(shadowOf(main).isTaskMovedToBack());

        // Now at the first page, back sends the task to the background and destroys the tab's
        // WebView, leaving its reference null.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertTrue(engine(webView).wasDestroyCalled());
        assertNull(main.tabsManager.currentTab.webView);

        // Back in the foreground, a tab on the home page is there again.
        controller.pause().stop().restart().start().resume();
        // On return, a single new tab is created, and its WebView is attached to the refresh
        // layout.
        assertEquals(1, main.tabsManager.tabs.size());
        assertSame(main.binding.leftRefreshLayout, main.tabsManager.currentTab.webView.getParent());

        // A link that arrives while the browser is minimized is the one tab it comes back with.
        main.getOnBackPressedDispatcher().onBackPressed();
        // The view intent arrives while the activity is stopped and its tabs have been released by
        // the back press before it.
        controller.pause().stop().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/b")));
        // A layout pass lists the tabs: the released ones are gone.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the tab opened for the link is listed. Released tabs leave no rows behind.
        assertEquals(1, main.tabsView.tabsRecycler.getChildCount());
        controller.restart().start().resume();
        assertEquals(1, main.tabsManager.tabs.size());
        // The tab kept after the restart is the one that loaded the link, not a fresh home tab.
        assertEquals("https://example.com/b", shadowOf(main.tabsManager.currentTab.webView).getLastLoadedUrl());
        assertSame(main.binding.leftRefreshLayout, main.tabsManager.currentTab.webView.getParent());
    }

    @Test
    public void theCookieSettingReachesTheCookieManagerWhenTheScreenResumes() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cookies", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The cookie preference is applied to CookieManager from work on the database scheduler.
        // Waiting on that scheduler makes the applied value readable.
        Completable.complete().subscribeOn(main.getDatabaseScheduler()).blockingAwait();
        assertFalse(CookieManager.getInstance().acceptCookie());

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cookies", true).commit();
        // A pause and resume alone applies the changed preference, so the activity does not have
        // to be recreated.
        controller.pause().resume();
        Completable.complete().subscribeOn(main.getDatabaseScheduler()).blockingAwait();
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void networkChangesReachEveryTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // A second tab is opened so the loops below check that every tab is reached, not only the
        // current one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")));
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);

        // The active network is reported as disconnected Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The broadcast is delivered through the main looper, so idle() has to run before the
        // engines are checked.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        for (BrowserTab tab : main.tabsManager.tabs) {
            assertFalse(engine(tab.webView).networkAvailable);
        }

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        for (BrowserTab tab : main.tabsManager.tabs) {
            assertTrue(engine(tab.webView).networkAvailable);
        }
    }

    @Test
    public void findInPageFindsTheQueryGoesToNextAndPreviousAndCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowserControls controls = main.controls;
        EngineWebView engine = engine(main.tabsManager.currentTab.webView);

        // Each find-bar action is recorded in engine.finds in call order, which the list below
        // compares as "find proxy", "next", "previous", "clear".
        controls.showFindBar();
        assertEquals(View.VISIBLE, controls.findBar.getRoot().getVisibility());
        controls.findBar.searchQuery.setText("proxy");
        controls.findBar.searchQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        controls.findBar.nextButton.performClick();
        controls.findBar.backButton.performClick();
        controls.findBar.quitButton.performClick();

        assertEquals(Arrays.asList("find proxy", "next", "previous", "clear"), engine.finds);
        assertEquals(View.GONE, controls.findBar.getRoot().getVisibility());

        // Switching tabs closes the find bar and clears the matches of the tab it searched.
        controls.showFindBar();
        // Opening a new tab hides the find bar and clears the matches on the tab that was
        // searched. That is why a second "clear" shows up on the same engine.
        main.tabsView.newTab();
        assertEquals(View.GONE, controls.findBar.getRoot().getVisibility());
        assertEquals(Arrays.asList("find proxy", "next", "previous", "clear", "clear"), engine.finds);
    }

    /**
     * The night qualifier selects the dark theme, which isDarkTheme confirms.
     */
    @Test
    @Config(qualifiers = "night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDarkFaviconOnTheDarkThemeIsInvertedAndALightOneIsNot() {
        // Every AsyncTask that Robolectric sees now runs at once on the calling thread, so work
        // the tab list starts is finished before the rows are checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isDarkTheme());
        WebView dark = main.tabsManager.currentTab.webView;
        WebView light = main.tabsManager.newTab(main, "https://example.com/").webView;

        // The tab list shows each tab's favicon.
        shadowOf(dark).setFavicon(favicon(Color.rgb(20, 20, 40)));
        shadowOf(light).setFavicon(favicon(Color.rgb(240, 240, 240)));
        main.tabsView.update();
        // Idling the main looper lets the RecyclerView lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = main.tabsView.tabsRecycler;
        // Row 0 is the dark favicon, which has a color filter set to invert it. Row 1 is the light
        // favicon, which is left with none.
        assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.faviconTab)).getColorFilter());
        assertNull(((ImageView) rows.getChildAt(1).findViewById(R.id.faviconTab)).getColorFilter());
    }

    /**
     * A 16×16 bitmap filled with one color, so every pixel of the favicon has the same brightness.
     */
    private static Bitmap favicon(int color) {
        // ARGB_8888 keeps the full color of each pixel, which the native graphics mode set on the
        // test stores for real.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void theProgressDialogShowsWhileABookmarkIsStored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long before = main.userAgent.queryBookmarks();

        // Adding a bookmark shows the progress dialog at once, while the write is still queued on
        // the database scheduler.
        new BrowserMenu(main).addBookmark();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.please_wait), ((TextView) dialog.findViewById(R.id.text_progress_bar)).getText().toString());

        // Once the database write has finished and its result has been posted back on the main
        // looper, the dialog is dismissed and the count has risen by exactly one.
        Completable.complete().subscribeOn(main.getDatabaseScheduler()).blockingAwait();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, (long) main.userAgent.queryBookmarks());
    }
}
