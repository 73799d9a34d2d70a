package app.webview;

import android.app.Application;

import app.caching.CacheFactory;
import app.defaults.ClientFactory;
import app.settings.PreferenceStore;

/**
 * Builds the downloads page.
 */
public final class WebViewFactory {
    public final Application application;
    public final PreferenceStore preferenceManager;
    public final CacheFactory cacheFactory;
    public final ClientFactory clientFactory;

    public WebViewFactory(Application application, PreferenceStore preferenceManager, CacheFactory cacheFactory, ClientFactory clientFactory) {
        this.application = application;
        this.preferenceManager = preferenceManager;
        this.cacheFactory = cacheFactory;
        this.clientFactory = clientFactory;
    }
}
