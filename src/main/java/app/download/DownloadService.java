/*
 * Acts as the WebView's DownloadListener. For each started download it builds a DownloadManager
 * request from the URL, user agent and MIME type and enqueues it. It then records the URL, file
 * name and length through CacheFactoryImpl on the database scheduler.
 */
package app.download;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import app.caching.CacheFactoryImpl;
import app.inject.DispatchingConsumer;
import app.proxy.ProxyConfig;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Hands downloads to the system DownloadManager and records them in the downloads database.
 */
public final class DownloadService implements DownloadListener {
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

    /**
     * A download that a page starts: the file goes to the public Downloads directory through the
     * DownloadManager, and the download is stored; a failed save is logged.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // URLUtil takes a file name from Content-Disposition when it gives one, and otherwise
        // derives it from the URL and MIME type. The same name serves as the notification title,
        // the saved file name and the stored title.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType(mimeType)
                .addRequestHeader("User-Agent", userAgent)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // The download is enqueued before the database write, so it proceeds even if recording
        // fails. A URL recorded before is downloaded again, and addDownload then emits false
        // instead of adding a second row.
        downloadManager.enqueue(request);
        // contentLength is stored as its decimal text, so 2048 becomes "2048". subscribe is what
        // actually runs the insert.
        downloadsDatabase.addDownload(url, fileName, String.valueOf(contentLength))
                .subscribeOn(databaseScheduler)
                .subscribe(new DispatchingConsumer(this));
    }
}
