package app.presentation;

import app.dialogs.DialogProvider;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * A page loader: builds its page on the disk scheduler and loads it into a tab on the main thread.
 */
public final class UrlProvider {
    public final DialogProvider pageBuilder;
    public final Scheduler diskScheduler;
    public final Scheduler mainScheduler;

    public UrlProvider(DialogProvider pageBuilder, Scheduler diskScheduler, Scheduler mainScheduler) {
        this.pageBuilder = pageBuilder;
        this.diskScheduler = diskScheduler;
        this.mainScheduler = mainScheduler;
    }
}
