package com.bririro.proxy.browser.bookmarks;

import android.content.Context;
import android.util.AttributeSet;

import app.inject.ShareHelper;
import app.routing.ProxyRouter;
import app.settings.PreferenceStore;
import app.useragent.UserAgent;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The bookmarks drawer: the bookmarks and folders of one folder, with a way back up.
 */
public final class BookmarksDrawerView extends Hilt_BookmarksDrawerView {
    public UserAgent userAgent;
    public ShareHelper shareHelper;
    public ProxyRouter proxyRouter;
    public Scheduler backgroundExecutor;
    public Scheduler threadPoolExecutor;
    public Scheduler mainThreadScheduler;
    public PreferenceStore preferenceManager;
    public Disposable updateSubscription;

    public BookmarksDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
