/*
 * Holds the browser screen's services plus the activity and TabsManager that attach supplies. view
 * and tabsManager stay null until attach, so onNewIntent and getTabsManager need attach to have
 * been called first.
 */
package com.bririro.proxy.browser;

import android.content.Intent;

import app.dialogs.DialogProvider;
import app.downloadmanager.DownloadManagerWrapper;
import app.navigation.Navigator;
import app.proxy.ProxyConfig;
import app.settings.PreferenceStore;

import com.bririro.proxy.browser.activity.BrowserActivity;

/**
 * The browser screen's presenter: it joins the activity to the tabs.
 */
public final class BrowserPresenter {
    public final PreferenceStore preferenceManager;
    public final DownloadManagerWrapper downloadManagerWrapper;
    public final DialogProvider dialogProvider;
    public final Navigator navigator;
    public final ProxyConfig logger;

    public BrowserActivity view;
    public TabsManager tabsManager;

    public BrowserPresenter(PreferenceStore preferenceManager, DownloadManagerWrapper downloadManagerWrapper,
                            DialogProvider dialogProvider, Navigator navigator, ProxyConfig logger) {
        this.preferenceManager = preferenceManager;
        this.downloadManagerWrapper = downloadManagerWrapper;
        this.dialogProvider = dialogProvider;
        this.navigator = navigator;
        this.logger = logger;
    }

    public void attach(BrowserActivity view, TabsManager tabsManager) {
        this.view = view;
        this.tabsManager = tabsManager;
    }

    public TabsManager getTabsManager() {
        return tabsManager;
    }

    /** Receives a new intent once the tabs are ready: its URL, if it has one, opens in a new tab. */
    public void onNewIntent(Intent intent) {
        String url = intent.getDataString();
        if (url != null) {
            // newTab makes the new tab current and the view then shows it; an intent without data
            // opens nothing.
            view.showTab(tabsManager.newTab(view, url));
        }
    }
}
