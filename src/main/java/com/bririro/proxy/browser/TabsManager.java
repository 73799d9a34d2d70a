/*
 * Keeps the browser's open tabs in opening order, the current tab, the URLs of closed tabs, and
 * named sessions saved as text files of URLs in the app's files directory. initializeTabs fills
 * the list from a VIEW intent or from the Bundle that saveState wrote, lists the sessions, then
 * runs the tasks doOnInitialization queued until then. newTab, closeTab and removeTab keep
 * currentTab pointing into the list, and a tab whose WebView is null counts as closed everywhere.
 * switchToSession saves the open tabs under currentSession before replacing them, and every
 * session change reloads the sessions list.
 */
package com.bririro.proxy.browser;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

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
import com.bririro.proxy.browser.activity.BrowserMenu;
import com.bririro.proxy.browser.sessions.Session;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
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
    /**
     * Stays false until finishInitialization; while it is false, doOnInitialization queues tasks
     * in pendingTasks.
     */
    public boolean initialized;
    public final List<Runnable> pendingTasks = new ArrayList<>();
    /** The saved sessions; the Backup screen offers each for export. */
    public final List<Session> sessions = new ArrayList<>();
    /** The URLs of the closed tabs, the last closed at the end. */
    public final List<String> closedTabs = new ArrayList<>();
    /** The session the open tabs belong to, or null before one is chosen. */
    public String currentSession;
    /** A session "new session" started, written again once its home tab has loaded. */
    public String newSession;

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
     * ready. A recreated screen reopens the tabs of its saved state instead (saveState), with the same
     * one current and its session; a new screen starts with no session.
     */
    public void initializeTabs(BrowserActivity activity, Intent intent, boolean restoreHistory, Bundle state) {
        // Only a VIEW intent supplies a URL; any other gives null, so the first tab gets the home
        // page.
        String url = Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getDataString() : null;
        // The tabs of an earlier screen were released with it.
        tabs.clear();
        // urls is null with no saved state or when saveState wrote no tabs, and either case starts
        // a fresh screen.
        List<String> urls = state == null ? null : state.getStringArrayList("tabs");
        if (urls == null) {
            currentSession = null;
            newTab(activity, url);
        } else {
            currentSession = state.getString("session");
            for (String saved : urls) {
                newTab(activity, saved);
            }
            // Each newTab made its tab current, so the saved index restores the real one: three
            // saved URLs with current 1 make the second reopened tab current.
            currentTab = tabs.get(state.getInt("current"));
        }
        // Sessions are listed before the queued tasks run, so those tasks already see them.
        loadSessions();
        finishInitialization();
    }

    /** Keeps the URLs of the open tabs, the current one and the session in the screen's saved state. */
    public void saveState(Bundle state) {
        ArrayList<String> urls = new ArrayList<>();
        for (BrowserTab tab : tabs) {
            // Tabs without a WebView are skipped, and current counts only saved URLs: tabs [A
            // closed, B, C current] save [B, C] with current 1.
            if (tab.webView != null) {
                if (tab == currentTab) {
                    state.putInt("current", urls.size());
                }
                urls.add(tab.webView.getUrl());
            }
        }
        // With no URL to save, nothing is written, so the next initializeTabs starts fresh with no
        // session.
        if (!urls.isEmpty()) {
            state.putStringArrayList("tabs", urls);
            state.putString("session", currentSession);
        }
    }

    /**
     * Opens a tab on the URL, or on the home page that the router loads when the URL is null, and
     * makes it the current one.
     */
    public BrowserTab newTab(BrowserActivity activity, String url) {
        BrowserTab tab = new BrowserTab(activity);
        // The preference modes are applied before the tab loads anything.
        BrowserMenu.applyModes(tab.webView, preferenceManager.preferences);
        tabs.add(tab);
        // The new tab always becomes current, so after a batch of newTab calls the last one is
        // current unless the caller resets it, as initializeTabs does.
        currentTab = tab;
        if (url != null) {
            tab.webView.loadUrl(url);
        } else {
            router.initialize(tab.webView);
        }
        return tab;
    }

    /** Closes the tab and keeps its URL for restoring; another tab becomes current if it was. */
    public void closeTab(BrowserTab tab) {
        // Only a tab with a live WebView and a loaded URL leaves an entry in closedTabs.
        if (tab.webView != null && tab.webView.getUrl() != null) {
            closedTabs.add(tab.webView.getUrl());
        }
        removeTab(tab);
    }

    /** Takes the tab off the list and the screen, and destroys its WebView. */
    public void removeTab(BrowserTab tab) {
        // The index is taken before removal, so the tab that slides into the slot replaces a
        // current one: closing B of [A, B, C] makes C current, closing C makes B current, and
        // closing the only tab leaves null.
        int index = tabs.indexOf(tab);
        tabs.remove(tab);
        if (tab.webView != null) {
            if (tab.webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.webView.getParent()).removeView(tab.webView);
            }
            tab.webView.destroy();
            // A null webView marks the tab as closed for saveState, saveSession and closeTab.
            tab.webView = null;
        }
        tab.networkDisposable.dispose();
        if (currentTab == tab) {
            currentTab = tabs.isEmpty() ? null : tabs.get(Math.min(index, tabs.size() - 1));
        }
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
        // initialized is set before the loop, so a task that calls doOnInitialization runs at once
        // instead of adding to the list being iterated.
        initialized = true;
        for (Runnable task : pendingTasks) {
            task.run();
        }
        pendingTasks.clear();
    }

    /**
     * Lists the saved sessions: the files named by fileNameForSession, other than the unnamed one.
     * A session file holds the URL of each of its tabs, one a line.
     */
    public void loadSessions() {
        sessions.clear();
        // The prefix is "SESSION_", so the file "SESSION_work" lists as session "work", and the
        // bare "SESSION_" file fails the length check.
        String prefix = fileNameForSession("");
        String[] files = application.getFilesDir().list();
        // Sorting orders sessions by String order, which is case-sensitive.
        Arrays.sort(files);
        for (String file : files) {
            if (file.startsWith(prefix) && file.length() > prefix.length()) {
                String name = file.substring(prefix.length());
                // The count is the number of lines in the session file, one per saved tab.
                sessions.add(new Session(name, readSession(name).size()));
            }
        }
    }

    /** The URLs of the session's tabs. */
    public List<String> readSession(String name) {
        List<String> urls = new ArrayList<>();
        // A missing or unreadable file is logged and gives the URLs read so far, possibly none.
        try (BufferedReader reader = new BufferedReader(new FileReader(sessionFile(name)))) {
            for (String url = reader.readLine(); url != null; url = reader.readLine()) {
                urls.add(url);
            }
        } catch (IOException e) {
            logger.log("TabsManager", "Can't read the session " + name + ": " + e);
        }
        return urls;
    }

    /** Stores the open tabs as the session. */
    public void saveSession(String name) {
        // FileWriter without the append flag truncates, so the file holds exactly the tabs open
        // now.
        try (Writer writer = new FileWriter(sessionFile(name))) {
            for (BrowserTab tab : tabs) {
                if (tab.webView != null && tab.webView.getUrl() != null) {
                    writer.write(tab.webView.getUrl() + "\n");
                }
            }
        } catch (IOException e) {
            logger.log("TabsManager", "Can't save the session " + name + ": " + e);
        }
        loadSessions();
    }

    /**
     * Stores the open tabs in the current session, then replaces them with the tabs of the named
     * session (a session with none gets one on the home page). With no current session the open tabs
     * are closed, so they can be restored.
     */
    public void switchToSession(BrowserActivity activity, String name) {
        // The open tabs are saved under the old session before any of them is removed.
        if (currentSession != null) {
            saveSession(currentSession);
        }
        // The target is read before the tabs close; switching to currentSession itself reads back
        // the file just written and reopens the same tabs.
        List<String> urls = sessionFile(name).exists() ? readSession(name) : new ArrayList<>();
        // A copy is iterated because removeTab and closeTab take tabs out of the list.
        for (BrowserTab tab : tabs.toArray(new BrowserTab[0])) {
            // Tabs of a saved session are only removed; without a session they are closed, so
            // their URLs land in closedTabs.
            if (currentSession != null) {
                removeTab(tab);
            } else {
                closeTab(tab);
            }
        }
        if (urls.isEmpty()) {
            // A null URL makes newTab load the home page through the router.
            urls.add(null);
        }
        for (String url : urls) {
            newTab(activity, url);
        }
        currentSession = name;
    }

    /** Renames the session; a name another session has leaves both as they are. */
    public void renameSession(String name, String newName) {
        // An existing target makes the rename do nothing, so no session file is overwritten.
        if (sessionFile(newName).exists()) {
            return;
        }
        sessionFile(name).renameTo(sessionFile(newName));
        // currentSession follows the rename, so the next switch saves under the new name.
        if (name.equals(currentSession)) {
            currentSession = newName;
        }
        loadSessions();
    }

    /**
     * Deletes the session file; the open tabs stay, but with currentSession cleared the next
     * switch closes them into closedTabs instead of saving them.
     */
    public void deleteSession(String name) {
        sessionFile(name).delete();
        if (name.equals(currentSession)) {
            currentSession = null;
        }
        loadSessions();
    }

    /** Writes the session "new session" started once its home tab has a URL. */
    public void saveNewSession() {
        // If currentSession has moved to another session, nothing is written, but newSession is
        // still cleared.
        if (newSession != null && newSession.equals(currentSession)) {
            saveSession(newSession);
        }
        newSession = null;
    }

    public File sessionFile(String name) {
        return new File(application.getFilesDir(), fileNameForSession(name));
    }

    /** The file, in the app's files directory, that holds the tabs of a session. */
    public String fileNameForSession(String name) {
        return "SESSION_" + name;
    }
}
