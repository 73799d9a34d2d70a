/*
 * Loads a page built by a DownloadManagerWrapper into a WebView. The build is subscribed on
 * diskScheduler, and the address it yields is delivered on mainScheduler. SettingsController uses
 * this class for the start page.
 */
package app.presentation;

import android.webkit.WebView;

import app.downloadmanager.DownloadManagerWrapper;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * A page loader: builds the start page on the disk scheduler and loads it into a tab on the main
 * thread.
 */
public final class SessionProvider {
    public final DownloadManagerWrapper pageBuilder;
    public final Scheduler diskScheduler;
    public final Scheduler mainScheduler;

    public SessionProvider(DownloadManagerWrapper pageBuilder, Scheduler diskScheduler, Scheduler mainScheduler) {
        this.pageBuilder = pageBuilder;
        this.diskScheduler = diskScheduler;
        this.mainScheduler = mainScheduler;
    }

    /** Builds the page on the disk scheduler and loads it into the WebView on the main thread. */
    public void initialize(WebView webView) {
        // observeOn is what makes loadUrl run on the main thread, where WebView calls belong;
        // subscribe returns at once, and the page loads later.
        pageBuilder.buildPage().subscribeOn(diskScheduler).observeOn(mainScheduler).subscribe(url -> webView.loadUrl(url));
    }
}
