package app.downloadmanager;

import android.app.Application;

import app.defaults.DownloadCallback;
import app.settings.PreferenceStore;
import app.tabs.TabsRepository;

/**
 * Builds a page for the session and download loaders.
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
}
