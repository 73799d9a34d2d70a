package app.download;

import android.app.DownloadManager;

import app.caching.CacheFactoryImpl;
import app.proxy.ProxyConfig;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Hands downloads to the system DownloadManager and records them in the downloads database.
 */
public final class DownloadService {
    public final CacheFactoryImpl downloadsDatabase;
    public final DownloadManager downloadManager;
    public final Scheduler databaseScheduler;
    public final Scheduler networkScheduler;
    public final Scheduler mainScheduler;
    public final ProxyConfig logger;

    public DownloadService(CacheFactoryImpl downloadsDatabase, DownloadManager downloadManager, Scheduler databaseScheduler,
                           Scheduler networkScheduler, Scheduler mainScheduler, ProxyConfig logger) {
        this.downloadsDatabase = downloadsDatabase;
        this.downloadManager = downloadManager;
        this.databaseScheduler = databaseScheduler;
        this.networkScheduler = networkScheduler;
        this.mainScheduler = mainScheduler;
        this.logger = logger;
    }
}
