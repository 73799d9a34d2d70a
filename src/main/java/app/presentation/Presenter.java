package app.presentation;

import android.webkit.WebView;

/**
 * The page loader that loads nothing.
 */
public final class Presenter {
    /** Leaves the WebView as it is. */
    public void initialize(WebView webView) {
    }
}
