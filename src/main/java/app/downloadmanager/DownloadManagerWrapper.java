/*
 * Holds the start page's dependencies and builds the page by delegating to
 * DialogProvider.startPage, so both builders write the same files/homepage.html.
 */
package app.downloadmanager;

import android.app.Application;

import app.defaults.DownloadCallback;
import app.dialogs.DialogProvider;
import app.settings.PreferenceStore;
import app.tabs.TabsRepository;

import io.reactivex.rxjava3.core.Single;

/**
 * Builds the start page for the session loader (SessionProvider): the same page as the start page
 * builder, DialogProvider.
 */
public final class DownloadManagerWrapper {
    public final Application application;
    public final TabsRepository tabsRepository;
    public final DownloadCallback downloadCallback;
    public final PreferenceStore preferenceManager;

    public DownloadManagerWrapper(Application application, TabsRepository tabsRepository, DownloadCallback downloadCallback, PreferenceStore preferenceManager) {
        this.application = application;
        this.tabsRepository = tabsRepository;
        this.downloadCallback = downloadCallback;
        this.preferenceManager = preferenceManager;
    }

    public Single<String> buildPage() {
        return DialogProvider.startPage(application, tabsRepository);
    }
}
