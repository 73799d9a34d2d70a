/*
 * Loads a WebView's first page according to the home page preference. The start page constant
 * hands the work to UrlProvider, the bookmark constant hands it to TabNavigator, and any other
 * value goes straight to loadUrl. The constants are public so that SettingsController compares the
 * same strings.
 */
package app.presentation;

import android.webkit.WebView;

import app.settings.PreferenceStore;

/**
 * Picks a page loader by preference: the home page setting names the start page (about:home), the
 * bookmark page (about:bookmarks) or a URL.
 */
public final class Router {
    public static final String START_PAGE = "about:home";
    public static final String BOOKMARK_PAGE = "about:bookmarks";

    public final PreferenceStore preferenceManager;
    public final UrlProvider urlProvider;
    public final TabNavigator tabNavigator;

    public Router(PreferenceStore preferenceManager, UrlProvider urlProvider, TabNavigator tabNavigator) {
        this.preferenceManager = preferenceManager;
        this.urlProvider = urlProvider;
        this.tabNavigator = tabNavigator;
    }

    /** Loads the home page into the WebView. */
    public void initialize(WebView webView) {
        String homePage = preferenceManager.getHomePage();
        // The match is exact and case-sensitive: "About:Home" fails both checks and is loaded as a
        // URL.
        if (homePage.equals(START_PAGE)) {
            urlProvider.initialize(webView);
        } else if (homePage.equals(BOOKMARK_PAGE)) {
            tabNavigator.initialize(webView);
        } else {
            webView.loadUrl(homePage);
        }
    }
}
