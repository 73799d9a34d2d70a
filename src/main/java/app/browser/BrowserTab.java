package app.browser;

import android.webkit.WebView;

/**
 * A browser tab and its WebView.
 */
public final class BrowserTab {
    public WebView webView;
}
