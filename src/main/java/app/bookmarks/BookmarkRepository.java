package app.bookmarks;

import android.app.Application;

import app.proxy.ProxyConfig;
import app.settings.PreferenceStore;

/**
 * Provides the ad-block lists.
 */
public final class BookmarkRepository {
    public final Application application;
    public final BookmarkManager bookmarkManager;
    public final MenuProvider menuProvider;
    public final PreferenceStore preferenceManager;
    public final ProxyConfig proxyConfig;

    public BookmarkRepository(Application application, BookmarkManager bookmarkManager, MenuProvider menuProvider, PreferenceStore preferenceManager, ProxyConfig proxyConfig) {
        this.application = application;
        this.bookmarkManager = bookmarkManager;
        this.menuProvider = menuProvider;
        this.preferenceManager = preferenceManager;
        this.proxyConfig = proxyConfig;
    }
}
