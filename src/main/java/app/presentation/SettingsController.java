/*
 * Loads a WebView's first page according to the home page preference, using the same about:
 * constants as Router. Only the start page branch differs: it goes to SessionProvider instead of
 * UrlProvider.
 */
package app.presentation;

import android.webkit.WebView;

import app.settings.PreferenceStore;

/**
 * Picks a page loader by preference, as Router does, with the session loader for the start page.
 */
public final class SettingsController {
    public final PreferenceStore preferenceManager;
    public final SessionProvider sessionProvider;
    public final TabNavigator tabNavigator;

    public SettingsController(PreferenceStore preferenceManager, SessionProvider sessionProvider, TabNavigator tabNavigator) {
        this.preferenceManager = preferenceManager;
        this.sessionProvider = sessionProvider;
        this.tabNavigator = tabNavigator;
    }

    /** Loads the home page into the WebView. */
    public void initialize(WebView webView) {
        String homePage = preferenceManager.getHomePage();
        // Any other value, including a misspelt about: address, reaches loadUrl unchanged.
        if (homePage.equals(Router.START_PAGE)) {
            sessionProvider.initialize(webView);
        } else if (homePage.equals(Router.BOOKMARK_PAGE)) {
            tabNavigator.initialize(webView);
        } else {
            webView.loadUrl(homePage);
        }
    }
}
