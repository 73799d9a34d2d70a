package app.bookmarks;

import android.content.Context;

import app.proxy.ProxyConfig;
import app.settings.PreferenceStore;

/**
 * Ad-block helper; preferenceManager and proxyConfig are set after construction.
 */
public final class BookmarkManager {
    public final Context context;
    public PreferenceStore preferenceManager;
    public ProxyConfig proxyConfig;

    public BookmarkManager(Context context) {
        this.context = context;
    }
}
