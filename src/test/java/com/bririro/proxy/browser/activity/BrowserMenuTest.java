/*
 * Clicks every item of the app's two popup menus against a tab on a fixed page. It checks each
 * item's effect on the WebView, the preferences, the database, the tab list or the next started
 * activity. Each helper reopens the menu and reads the binding of the most recent popup window, so
 * every step starts from a fresh menu rather than one that an earlier click closed. State carries
 * through the single test: the tab opened from the main menu is the one the later desktop-mode and
 * dark-mode checks read.
 */
package com.bririro.proxy.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.preference.PreferenceManager;

import app.binding.MenuBasicBinding;
import app.binding.MenuMainBinding;

import com.bririro.proxy.EngineWebView;
import com.bririro.proxy.MainActivity;
import com.bririro.proxy.base.R;
import com.bririro.proxy.reading.ReadingActivity;
import com.bririro.proxy.settings.activity.SettingsActivity;

import io.reactivex.rxjava3.core.Completable;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineWebView.class)
public class BrowserMenuTest {
    private static final String PAGE = "https://example.com/page";

    private MainActivity main;

    /**
     * Returns the binding of the last popup window the application showed. The caller picks the
     * type, so a wrong type fails with a ClassCastException where the result is assigned.
     */
    private <T extends ViewDataBinding> T shownMenu() {
        return DataBindingUtil.getBinding(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView());
    }

    private MenuBasicBinding mainMenu() {
        main.controls.showMenu();
        return shownMenu();
    }

    /**
     * The web page menu can only be reached through the main menu's webPageItem, so this opens
     * both menus in turn.
     */
    private MenuMainBinding webPageMenu() {
        mainMenu().webPageItem.performClick();
        return shownMenu();
    }

    private WebView webView() {
        return main.tabsManager.currentTab.webView;
    }

    /**
     * Returns the last URL handed to the current tab after the click. That tab may differ from the
     * one shown before the click.
     */
    private String loaded(View item) {
        item.performClick();
        return shadowOf(webView()).getLastLoadedUrl();
    }

    /**
     * The drawers are closed first so that a drawer already open cannot make the check pass. Then
     * 50 frames of 20 ms, one second in all, each call computeScroll to drive DrawerLayout's slide
     * animation on the paused looper.
     */
    private boolean opensTheBookmarksDrawer(View item) {
        main.binding.drawerLayout.closeDrawers();
        item.performClick();
        // The drawer slides in as the screen is drawn, frame by frame.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.binding.drawerLayout.computeScroll();
        }
        return main.binding.drawerLayout.isDrawerOpen(GravityCompat.END);
    }

    /** The URL loaded once the page the item builds on the disk scheduler is built. */
    private String builtPage(View item) {
        item.performClick();
        // The empty Completable on the same single-thread executor completes only after the page
        // build queued before it. The main looper then runs the load that was posted.
        Completable.complete().subscribeOn(main.singleThreadExecutor).blockingAwait();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView()).getLastLoadedUrl();
    }

    private Intent started(View item) {
        item.performClick();
        // Returns the intent the click started, or null if it started nothing, in which case the
        // caller fails.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachItemOfBothMenusDoesItsAction() {
        // The VIEW intent makes the first tab load PAGE. The share, print, reader and translate
        // checks later read that URL back.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup().get();
        ShadowWebView web = shadowOf(webView());

        // The main menu (menu_main) and its header.
        web.pushEntryToHistory("about:home");
        web.pushEntryToHistory(PAGE);
        mainMenu().reloadButton.performClick();
        mainMenu().backButton.performClick();
        mainMenu().forwardButton.performClick();
        assertEquals(1, web.getReloadInvocations());
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        // commit writes synchronously, so the home button reads the new home page straight away.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("home", "https://start.example/").commit();
        assertEquals("https://start.example/", loaded(mainMenu().homepageButton));
        assertTrue(opensTheBookmarksDrawer(mainMenu().bookmarksButton));
        assertTrue(opensTheBookmarksDrawer(mainMenu().bookmarksItem));
        // history.html and downloads.html are generated into the app's files dir on the disk
        // executor, which is why builtPage waits for them.
        assertEquals("file://" + new File(main.getFilesDir(), "history.html"), builtPage(mainMenu().historyItem));
        assertEquals("file://" + new File(main.getFilesDir(), "downloads.html"), builtPage(mainMenu().downloadsItem));
        assertEquals(SettingsActivity.class.getName(), started(mainMenu().settingsItem).getComponent().getClassName());
        mainMenu().sessionsItem.performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_sessions).isShown());
        mainMenu().newTabItem.performClick();
        // Opening a new tab dismisses the menu popup. The second tab opened here is later used as
        // tab 1.
        assertFalse(shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(2, main.tabsManager.tabs.size());
        main.showTab(main.tabsManager.tabs.get(0));
        // The home button loaded start.example into this tab, so PAGE is loaded again to give the
        // page menu the right URL.
        webView().loadUrl(PAGE);

        // The web page menu (menu_web_page) and the way back.
        webPageMenu().mainMenuText.performClick();
        // The main menu text inside the page menu brings the main menu popup back.
        assertTrue(shownMenu() instanceof MenuBasicBinding);
        Intent share = started(webPageMenu().shareText);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent's EXTRA_TEXT carries
        // the page URL.
        assertEquals(PAGE, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        webPageMenu().addBookmarkText.performClick();
        // The bookmark is written on the database scheduler. Waiting on that scheduler makes the
        // count below reliable; the table is reached through userAgent's database.
        Completable.complete().subscribeOn(main.getDatabaseScheduler()).blockingAwait();
        assertEquals(1, DatabaseUtils.queryNumEntries(main.userAgent.getDatabase(), "bookmark", "url = ?", new String[]{PAGE}));
        webPageMenu().findText.performClick();
        assertEquals(View.VISIBLE, main.controls.findBar.getRoot().getVisibility());

        webPageMenu().printText.performClick();
        // printed holds the document name passed to createPrintDocumentAdapter, which here is the
        // page URL.
        assertEquals(PAGE, ((EngineWebView) Shadow.extract(webView())).printed);
        Intent reader = started(webPageMenu().readerModeText);
        assertEquals(ReadingActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(PAGE, reader.getStringExtra(ReadingActivity.EXTRA_URL));
        webPageMenu().addToHomeText.performClick();
        // The pinned shortcut's intent data is the page URL. get(0) expects this to be the only
        // pinned shortcut.
        assertEquals(PAGE, main.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent().getDataString());
        // The page URL is percent-encoded into the u parameter: ':' becomes %3A and each '/'
        // becomes %2F.
        assertEquals("https://translate.google.com/translate?sl=auto&tl=en&u=https%3A%2F%2Fexample.com%2Fpage",
                loaded(webPageMenu().translateText));

        webPageMenu().desktopModeCheckBox.performClick();
        webPageMenu().darkModeCheckBox.performClick();
        // The checkbox is read from a newly opened menu, so its checked state comes from the
        // stored setting rather than from the previous popup.
        assertTrue(webPageMenu().desktopModeCheckBox.isChecked());
        // Tab 1 is the tab the main menu opened earlier. The desktop and dark settings reach it as
        // well, not only the current tab.
        WebView other = main.tabsManager.tabs.get(1).webView;
        assertEquals(BrowserMenu.DESKTOP_USER_AGENT, other.getSettings().getUserAgentString());
        assertEquals(WebSettings.FORCE_DARK_ON, other.getSettings().getForceDark());
        // From a target of 33 on, WebView ignores setForceDark.
        assertTrue(main.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.TIRAMISU);
        mainMenu().newTabItem.performClick();
        // A tab opened while desktop mode is on also starts with the desktop user agent.
        assertEquals(BrowserMenu.DESKTOP_USER_AGENT, webView().getSettings().getUserAgentString());
        webPageMenu().adBlockCheckBox.performClick();
        // One click leaves ad blocking off, both in the preferences and in the checkbox of the
        // next menu.
        assertFalse(main.preferenceManager.isAdBlockEnabled());
        assertFalse(webPageMenu().adBlockCheckBox.isChecked());

        mainMenu().exitItem.performClick();
        // Exit closes every tab and finishes the activity.
        assertTrue(main.tabsManager.tabs.isEmpty());
        assertTrue(main.isFinishing());
    }
}
