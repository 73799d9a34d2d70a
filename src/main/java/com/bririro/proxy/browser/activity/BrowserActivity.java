/*
 * Hosts the browser screen. onCreate inflates the main layout, adds the bookmarks drawer and
 * attaches the presenter, then builds the toolbar controls and the tab switcher. It then lets the
 * tabs manager create or restore tabs and shows the current one. showTab is the only place a tab's
 * WebView enters the left refresh layout, so one WebView sits there at a time. The lifecycle hooks
 * keep tab state across recreation, rebuild tabs released by closeAndMinimize on restart, push the
 * cookie setting on every resume and destroy all WebViews on destroy or panic.
 */
package com.bririro.proxy.browser.activity;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.res.Configuration;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import app.binding.MainLayoutBinding;
import app.bookmarks.MenuProvider;
import app.browser.BrowserTab;
import app.client.Client;
import app.cookies.CookieStore;
import app.helpers.DownloadHelper;
import app.inject.ShareHelper;
import app.pages.PageAdapter;
import app.presentation.Router;
import app.presentation.SettingsController;
import app.presentation.TabNavigator;
import app.presentation.UiState;
import app.proxy.ProxyConfig;
import app.tabs.TabsRepository;
import app.useragent.UserAgent;
import app.viewmodel.ViewModelProvider;

import com.bririro.proxy.base.R;
import com.bririro.proxy.browser.BrowserPresenter;
import com.bririro.proxy.browser.TabsManager;
import com.bririro.proxy.browser.bookmarks.BookmarksDrawerView;
import com.bririro.proxy.browser.tabs.TabsView;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;

import java.io.File;

/**
 * The browser screen: the tabs' WebViews under the toolbar.
 */
public abstract class BrowserActivity extends Hilt_BrowserActivity {
    /**
     * Fills the container in both directions; every WebView that showTab adds uses it.
     */
    public static final ViewGroup.LayoutParams LAYOUT_PARAMS =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * These fields are filled through inject() from Hilt_BrowserActivity, which runs at the start
     * of onCreate, before any of them is read here.
     */
    public UserAgent userAgent;
    public CookieStore cookieStore;
    public ViewModelProvider viewModelProvider;
    public TabsRepository tabsRepository;
    public InputMethodManager inputMethodManager;
    public ClipboardManager clipboardManager;
    public NotificationManager notificationManager;
    public Scheduler singleThreadExecutor;
    /**
     * Returned by getDatabaseScheduler, so the cookie setting on resume and the bookmark write run
     * on it.
     */
    public Scheduler backgroundExecutor;
    /**
     * withProgress moves the end events onto it, so the progress dialog is dismissed on the UI
     * thread.
     */
    public Scheduler mainThreadScheduler;
    public Router router;
    public Client client;
    public UiState uiState;
    public SettingsController settingsController;
    public TabNavigator tabNavigator;
    public Handler handler;
    public DownloadHelper downloadHelper;
    public ProxyConfig proxyConfig;
    public ShareHelper shareHelper;
    public PageAdapter pageAdapter;
    public MenuProvider menuProvider;
    public TabsManager tabsManager;
    public BrowserPresenter browserPresenter;

    /**
     * Set in onCreate; showTab and BrowserControls read it, so neither may run before
     * setContentView.
     */
    public MainLayoutBinding binding;
    public BrowserControls controls;
    /**
     * Must exist before showTab runs in onCreate, because showTab calls tabsView.update.
     */
    public TabsView tabsView;

    /** Pushes the cookie setting into the CookieManager. */
    public abstract Completable applyCookieSetting();

    /**
     * Implemented by subclasses with a page's title and URL.
     */
    public abstract void recordHistory(String title, String url);

    /**
     * Called on back when the current page has no history; onRestart expects any tab whose WebView
     * this released to have a null webView.
     */
    public abstract void closeAndMinimize();

    /**
     * Passed to initializeTabs both at creation and when onRestart rebuilds a tab list that has
     * emptied.
     */
    public abstract boolean allowsHistoryRestore();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        ((ViewGroup) findViewById(R.id.right_drawer)).addView(new BookmarksDrawerView(this, null));
        browserPresenter.attach(this, tabsManager);
        // The toolbar row is inflated straight into the progress container (attach true), so
        // BrowserControls gets a binding that is already on screen.
        controls = new BrowserControls(this, DataBindingUtil.inflate(getLayoutInflater(), R.layout.toolbar_content,
                binding.progressBinding.progressContainerRight, true));
        tabsView = new TabsView(this);
        // Builds the tabs from the launch intent and the saved state; showTab below then needs
        // currentTab to hold a non-null WebView.
        tabsManager.initializeTabs(this, getIntent(), allowsHistoryRestore(), savedInstanceState);
        showTab(tabsManager.currentTab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tabs manager adds the tab state to the bundle that onCreate hands back to
        // initializeTabs after recreation.
        tabsManager.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after the view state is restored, so the drawer mode set by the tabs view wins over
        // the restored one.
        tabsView.applyDrawerMode();
    }

    /**
     * Puts the tab's WebView in the tab container in place of the one shown, and makes it current; the
     * load bar shows its progress. The tabs whose WebViews were released leave the list, and the find
     * bar closes, its matches cleared in the tab it searched.
     */
    public void showTab(BrowserTab tab) {
        // A released tab has a null WebView (see releaseWebViews); dropping such tabs first means
        // the loop and the tab count only see live tabs.
        tabsManager.tabs.removeIf(released -> released.webView == null);
        for (BrowserTab shown : tabsManager.tabs) {
            // Only the WebView actually in the container is taken out; its find highlights are
            // cleared because the find bar closes next.
            if (shown.webView != null && shown.webView.getParent() == binding.leftRefreshLayout) {
                shown.webView.clearMatches();
                binding.leftRefreshLayout.removeView(shown.webView);
            }
        }
        controls.hideFindBar();
        tabsManager.currentTab = tab;
        // Precondition: tab.webView is non-null and has no parent, otherwise addView throws.
        binding.leftRefreshLayout.addView(tab.webView, LAYOUT_PARAMS);
        // The bar jumps straight to the new tab's progress, for example 100 for a page that has
        // finished loading.
        binding.progressBinding.progressBar.setProgress(tab.webView.getProgress());
        controls.updateTabCount();
        tabsView.update();
    }

    /** True when the screen shows the dark (night) variant of the theme. */
    public boolean isDarkTheme() {
        // Keeps only the night bits of uiMode; UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both
        // give false.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Coming back after closeAndMinimize drops the tabs whose WebViews it released; a tab a new intent
     * opened meanwhile stays, and with none left a tab opens on the home page.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // removeIf returns true only when some tab was dropped, so an untouched tab list skips the
        // rebuild.
        if (tabsManager.tabs.removeIf(tab -> tab.webView == null)) {
            if (tabsManager.tabs.isEmpty()) {
                // An empty intent and no saved state, so a fresh tab opens.
                tabsManager.initializeTabs(this, new Intent(), allowsHistoryRestore(), null);
            }
            // If the current tab was among those dropped, the last tab in the list is shown
            // instead.
            showTab(tabsManager.tabs.contains(tabsManager.currentTab)
                    ? tabsManager.currentTab : tabsManager.tabs.get(tabsManager.tabs.size() - 1));
        }
        // Desktop and dark mode may have been changed in Settings meanwhile; the open tabs take them as new tabs do.
        BrowserMenu.applyModes(tabsManager.tabs, tabsManager.preferenceManager.preferences);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fire-and-forget on the background scheduler, repeated on every resume.
        applyCookieSetting().subscribeOn(getDatabaseScheduler()).subscribe();
    }

    @Override
    public void onDestroy() {
        releaseWebViews();
        super.onDestroy();
    }

    @Override
    public void onLocaleChanged() {
        recreate();
    }

    public BrowserPresenter getPresenter() {
        return browserPresenter;
    }

    /** The database scheduler; history inserts run on it. */
    public Scheduler getDatabaseScheduler() {
        return backgroundExecutor;
    }

    public void stopLoading() {
        BrowserTab tab = tabsManager.currentTab;
        if (tab != null && tab.webView != null) {
            tab.webView.stopLoading();
        }
    }

    /** Drops the saved tabs, the closed tabs and the current session, so nothing brings them back. */
    public void clearSession() {
        // Deleting a file that does not exist just returns false, so clearing twice does no harm.
        new File(getFilesDir(), tabsManager.fileNameForSession("")).delete();
        tabsManager.closedTabs.clear();
        tabsManager.currentSession = null;
    }

    /** Takes every tab's WebView off the screen and destroys it. */
    public void releaseWebViews() {
        for (BrowserTab tab : tabsManager.tabs) {
            WebView webView = tab.webView;
            if (webView != null) {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                // A destroyed WebView can't be reused, so the field is nulled; showTab and
                // onRestart treat null as released.
                webView.destroy();
                tab.webView = null;
                // Stops the tab's network subscription so it no longer acts on the destroyed view.
                tab.networkDisposable.dispose();
            }
        }
    }

    public void handlePanic() {
        // Order: stop the load, wipe the stored session so nothing can restore it, destroy every
        // WebView, then close the activity.
        stopLoading();
        clearSession();
        releaseWebViews();
        finish();
    }
}
