/*
 * Wires the items of the two menu popups to browser actions. A new instance is made for each
 * popup, and every item dismisses the popup before acting on the current tab's WebView. The
 * desktop, dark and ad-block checkboxes store their state in shared preferences. The static
 * applyModes then pushes the desktop and dark settings onto every open tab, and onRestart calls it
 * as well. The other items share, bookmark, print, translate, open reader mode or pin a
 * home-screen shortcut.
 */
package com.bririro.proxy.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.view.GravityCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.binding.MenuBasicBinding;
import app.binding.MenuMainBinding;
import app.browser.BrowserTab;
import app.settings.PreferenceStore;

import bookmarks.Bookmark;

import com.bririro.proxy.MainActivity;
import com.bririro.proxy.base.R;
import com.bririro.proxy.reading.ReadingActivity;
import com.bririro.proxy.settings.activity.SettingsActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The items of the browser's two menus: the main menu (menu_main) and the web page menu
 * (menu_web_page). Each item closes the menu and acts on the browser or its current tab.
 */
public final class BrowserMenu {
    /**
     * Preference keys also read by applyModes from onRestart; both count as false when unset.
     */
    public static final String DESKTOP_MODE = "desktop_mode";
    public static final String DARK_MODE = "dark_mode";
    /**
     * Sent in place of the WebView's default agent while desktop mode is on.
     */
    public static final String DESKTOP_USER_AGENT =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    public final BrowserActivity activity;
    public final BrowserControls controls;
    public final SharedPreferences preferences;

    public BrowserMenu(BrowserActivity activity) {
        this.activity = activity;
        // Needs activity.controls to be set already; the menus open only after onCreate has built
        // them.
        this.controls = activity.controls;
        this.preferences = activity.preferenceManager.preferences;
    }

    public void bind(MenuBasicBinding menu) {
        bindHeader(menu.reloadButton, menu.backButton, menu.forwardButton, menu.homepageButton);
        onClick(menu.bookmarksButton, this::openBookmarks);
        // Switches popups: this one is dismissed first, then showMenu opens the other layout and
        // replaces menuPopup.
        onClick(menu.webPageItem, () -> controls.showMenu(R.layout.menu_web_page));
        onClick(menu.sessionsItem, () -> activity.tabsView.showSessions());
        onClick(menu.bookmarksItem, this::openBookmarks);
        onClick(menu.historyItem, () -> activity.uiState.initialize(webView()));
        onClick(menu.downloadsItem, () -> activity.tabsManager.viewProvider.initialize(webView()));
        onClick(menu.newTabItem, () -> activity.tabsView.newTab());
        onClick(menu.settingsItem, () -> activity.startActivity(new Intent(activity, SettingsActivity.class)));
        onClick(menu.exitItem, this::exit);
    }

    public void bind(MenuMainBinding menu) {
        bindHeader(menu.reloadButton, menu.backButton, menu.forwardButton, menu.homepageButton);
        onClick(menu.mainMenuText, () -> controls.showMenu(R.layout.menu_main));
        onClick(menu.shareText, this::share);
        onClick(menu.addBookmarkText, this::addBookmark);
        onClick(menu.findText, controls::showFindBar);
        // Each checkbox starts from the stored value, so the popup shows the current state.
        menu.desktopModeCheckBox.setChecked(preferences.getBoolean(DESKTOP_MODE, false));
        // A checkbox flips itself before its click listener runs, so toggle reads and stores the
        // new state.
        onClick(menu.desktopModeCheckBox, () -> toggle(menu.desktopModeCheckBox, DESKTOP_MODE));
        menu.darkModeCheckBox.setChecked(preferences.getBoolean(DARK_MODE, false));
        onClick(menu.darkModeCheckBox, () -> toggle(menu.darkModeCheckBox, DARK_MODE));
        menu.adBlockCheckBox.setChecked(activity.preferenceManager.isAdBlockEnabled());
        // Goes through the same toggle, so it also reapplies the modes to every tab and reloads
        // the page.
        onClick(menu.adBlockCheckBox, () -> toggle(menu.adBlockCheckBox, PreferenceStore.AD_BLOCK));
        onClick(menu.printText, this::print);
        // Reader mode receives the current page's URL as an extra.
        onClick(menu.readerModeText, () -> activity.startActivity(new Intent(activity, ReadingActivity.class)
                .putExtra(ReadingActivity.EXTRA_URL, webView().getUrl())));
        onClick(menu.translateText, this::translate);
        onClick(menu.addToHomeText, this::addToHome);
    }

    private void bindHeader(View reload, View back, View forward, View home) {
        onClick(reload, () -> webView().reload());
        onClick(back, () -> {
            if (webView().canGoBack()) webView().goBack();
        });
        onClick(forward, () -> {
            if (webView().canGoForward()) webView().goForward();
        });
        onClick(home, () -> activity.router.initialize(webView()));
    }

    /** The item closes the menu, then does its action. */
    private void onClick(View item, Runnable action) {
        item.setOnClickListener(v -> {
            // Dismissed before the action runs, so an action that opens another popup does it
            // after this one has closed.
            controls.menuPopup.dismiss();
            action.run();
        });
    }

    public WebView webView() {
        return controls.currentWebView();
    }

    private String title() {
        String title = webView().getTitle();
        // Pages with a null or empty title use their URL instead, for share subjects, bookmarks,
        // print jobs and shortcut labels.
        return title == null || title.isEmpty() ? webView().getUrl() : title;
    }

    /** Opens the bookmarks drawer (the right drawer). */
    public void openBookmarks() {
        activity.binding.drawerLayout.openDrawer(GravityCompat.END);
    }

    /** Closes every tab and the browser. */
    public void exit() {
        // Copied to an array first, because removeTab changes the list while the loop walks it.
        for (BrowserTab tab : activity.tabsManager.tabs.toArray(new BrowserTab[0])) {
            activity.tabsManager.removeTab(tab);
        }
        activity.finish();
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title())
                .putExtra(Intent.EXTRA_TEXT, webView().getUrl());
        // The chooser lets the user pick the app to share to each time.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.menu_item_share)));
    }

    /** Stores the page in the root bookmark folder, on the database scheduler, under the progress dialog. */
    public void addBookmark() {
        // subscribeOn is applied inside and observeOn inside withProgress, so the write runs on
        // the database scheduler and the toast appears on the main thread after it completes.
        activity.controls.withProgress(activity.userAgent.addBookmarks(Collections.singletonList(
                        new Bookmark.Entry(webView().getUrl(), title(), 0, new Bookmark.Folder(""))))
                        .subscribeOn(activity.getDatabaseScheduler()))
                .subscribe(() -> Toast.makeText(activity, R.string.bookmark_added, Toast.LENGTH_SHORT).show());
    }

    /**
     * Applies the desktop and dark mode settings to the WebView. Desktop mode asks sites for their
     * desktop pages: a desktop user agent and a wide view port.
     */
    public static void applyModes(WebView webView, SharedPreferences preferences) {
        boolean desktop = preferences.getBoolean(DESKTOP_MODE, false);
        // null brings back the WebView's default user agent.
        webView.getSettings().setUserAgentString(desktop ? DESKTOP_USER_AGENT : null);
        // With a wide view port and overview mode, pages are laid out at their full width and
        // zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(desktop);
        webView.getSettings().setLoadWithOverviewMode(desktop);
        // Force dark exists only from Android 10 (Q) on; older devices keep the page colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.getSettings().setForceDark(preferences.getBoolean(DARK_MODE, false) ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }
    }

    /** Applies the desktop and dark mode settings to every open tab. */
    public static void applyModes(List<BrowserTab> tabs, SharedPreferences preferences) {
        for (BrowserTab tab : tabs) {
            // Expects every tab's WebView to be non-null.
            applyModes(tab.webView, preferences);
        }
    }

    /** Stores the checked state of the item under the key, applies the modes to every tab and reloads the current one. */
    private void toggle(CheckBox item, String key) {
        // apply() writes to disk in the background but updates the in-memory values at once, so
        // applyModes already reads the new value.
        preferences.edit().putBoolean(key, item.isChecked()).apply();
        applyModes(activity.tabsManager.tabs, preferences);
        // The reload fetches the page again with the new user agent and view port.
        webView().reload();
    }

    public void print() {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        // null attributes leave the page size and the other print options to the print dialog.
        printManager.print(title(), webView().createPrintDocumentAdapter(title()), null);
    }

    /** Opens the page translated into the language of the device. */
    public void translate() {
        // The page URL is percent-encoded so that its own query stays inside one parameter; the
        // target is the default locale's language code, for example fr.
        webView().loadUrl("https://translate.google.com/translate?sl=auto&tl=" + Locale.getDefault().getLanguage()
                + "&u=" + Uri.encode(webView().getUrl()));
    }

    /** Asks the launcher to pin a shortcut that opens the page; the icon is its favicon, or one made from its title. */
    public void addToHome() {
        String url = webView().getUrl();
        // getFavicon is null until the page provides one; the presenter's favicon model then draws
        // an icon from the title.
        Bitmap favicon = webView().getFavicon() != null ? webView().getFavicon()
                : activity.getPresenter().navigator.faviconModel.createDefaultFavicon(title());
        // The URL is also the shortcut id, so pinning the same page again reuses that id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, url)
                .setShortLabel(title())
                .setIcon(IconCompat.createWithBitmap(favicon))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url), activity, MainActivity.class))
                .build();
        // No callback is passed, so the app is not told whether the launcher pinned the shortcut.
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }
}
