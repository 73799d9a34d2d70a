package com.bririro.proxy.browser;

import android.app.Application;
import android.content.Intent;

import app.browser.BrowserTab;
import app.presentation.Presenter;
import app.presentation.Router;
import app.presentation.SettingsController;
import app.presentation.TabNavigator;
import app.presentation.UiState;
import app.presentation.ViewProvider;
import app.proxy.ProxyConfig;
import app.settings.PreferenceStore;
import app.tabs.TabsRepository;

import com.bririro.proxy.browser.activity.BrowserActivity;
import com.bririro.proxy.browser.sessions.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The open tabs and the saved sessions.
 */
public final class TabsManager {
    public final Application application;
    public final TabsRepository tabsRepository;
    public final SettingsController settingsController;
    public final Router router;
    public final TabNavigator tabNavigator;
    public final UiState uiState;
    public final ViewProvider viewProvider;
    public final Presenter presenter;
    public final PreferenceStore preferenceManager;
    public final ProxyConfig logger;

    public final List<BrowserTab> tabs = new ArrayList<>();
    public BrowserTab currentTab;
    public boolean initialized;
    public final List<Runnable> pendingTasks = new ArrayList<>();
    /** The saved sessions; the Backup screen offers each for export. */
    public final List<Session> sessions = new ArrayList<>();

    public TabsManager(Application application, TabsRepository tabsRepository, SettingsController settingsController, Router router,
                       TabNavigator tabNavigator, UiState uiState, ViewProvider viewProvider, Presenter presenter,
                       PreferenceStore preferenceManager, ProxyConfig logger) {
        this.application = application;
        this.tabsRepository = tabsRepository;
        this.settingsController = settingsController;
        this.router = router;
        this.tabNavigator = tabNavigator;
        this.uiState = uiState;
        this.viewProvider = viewProvider;
        this.presenter = presenter;
        this.preferenceManager = preferenceManager;
        this.logger = logger;
    }

    /**
     * Opens the first tab on the URL of a VIEW intent, or else on the home page, then marks the tabs
     * ready. Restoring the saved tabs comes with the sessions.
     */
    public void initializeTabs(BrowserActivity activity, Intent intent, boolean restoreHistory) {
        String url = Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getDataString() : null;
        newTab(activity, url != null ? url : preferenceManager.getHomePage());
        finishInitialization();
    }

    /** Opens a tab on the URL and makes it the current one. */
    public BrowserTab newTab(BrowserActivity activity, String url) {
        BrowserTab tab = new BrowserTab(activity);
        tabs.add(tab);
        currentTab = tab;
        tab.webView.loadUrl(url);
        return tab;
    }

    /** Runs the task now if the tabs are ready, otherwise once they are. */
    public void doOnInitialization(Runnable task) {
        if (initialized) {
            task.run();
        } else {
            pendingTasks.add(task);
        }
    }

    /** Marks the tabs ready and runs the tasks that waited for them. */
    public void finishInitialization() {
        initialized = true;
        for (Runnable task : pendingTasks) {
            task.run();
        }
        pendingTasks.clear();
    }

    /** The file, in the app's files directory, that holds the tabs of a session. */
    public String fileNameForSession(String name) {
        return "SESSION_" + name;
    }
}
