package app.tabs;

import android.app.Application;

import app.proxy.ProxyConfig;
import app.request.RequestFactory;
import app.settings.PreferenceStore;

import io.reactivex.rxjava3.core.Single;

import okhttp3.OkHttpClient;

/**
 * The search engine and its suggestions, fetched with the cached suggestion client.
 */
public final class TabsRepository {
    public final PreferenceStore preferenceManager;
    public final Single<OkHttpClient> okHttpClient;
    public final RequestFactory requestFactory;
    public final Application application;
    public final ProxyConfig logger;

    public TabsRepository(PreferenceStore preferenceManager, Single<OkHttpClient> okHttpClient, RequestFactory requestFactory,
                          Application application, ProxyConfig logger) {
        this.preferenceManager = preferenceManager;
        this.okHttpClient = okHttpClient;
        this.requestFactory = requestFactory;
        this.application = application;
        this.logger = logger;
    }
}
