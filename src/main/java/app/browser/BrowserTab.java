package app.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bririro.proxy.browser.activity.BrowserActivity;

/**
 * A browser tab and its WebView. Each page the WebView finishes is recorded in the history.
 */
public final class BrowserTab {
    public WebView webView;

    public BrowserTab(BrowserActivity activity) {
        webView = new WebView(activity);
        webView.setDownloadListener(activity.shareHelper.downloadHandler);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                activity.recordHistory(view.getTitle(), url);
            }
        });
    }
}
