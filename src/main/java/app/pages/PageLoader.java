/*
 * Bundles the preference store, a logger, a cookie store and a scheduler into final fields set by
 * the constructor; it has no methods.
 */
package app.pages;

import app.cookies.CookieStore;
import app.proxy.ProxyConfig;
import app.settings.PreferenceStore;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Part of the browser activity's page adapter; its role is not known from the tree.
 */
public final class PageLoader {
    public final PreferenceStore preferenceManager;
    /**
     * Despite its type name, ProxyConfig is the log(tag, message) interface, which
     * DefaultProxyConfig sends to the debug log.
     */
    public final ProxyConfig logger;
    public final CookieStore cookieStore;
    public final Scheduler scheduler;

    public PageLoader(PreferenceStore preferenceManager, ProxyConfig logger, CookieStore cookieStore, Scheduler scheduler) {
        this.preferenceManager = preferenceManager;
        this.logger = logger;
        this.cookieStore = cookieStore;
        this.scheduler = scheduler;
    }
}
