package app.presentation;

import app.settings.PreferenceStore;

/**
 * Picks a page loader by preference.
 */
public final class Router {
    public final PreferenceStore preferenceManager;
    public final UrlProvider urlProvider;
    public final TabNavigator tabNavigator;

    public Router(PreferenceStore preferenceManager, UrlProvider urlProvider, TabNavigator tabNavigator) {
        this.preferenceManager = preferenceManager;
        this.urlProvider = urlProvider;
        this.tabNavigator = tabNavigator;
    }
}
