package app.browser;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.inject.DispatchingConsumer;
import app.network.NetworkEntryPoint;

import com.bririro.proxy.browser.activity.BrowserActivity;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A browser tab and its WebView. Each page the WebView finishes is recorded in the history, and
 * the WebView hears whether the network is available.
 */
public final class BrowserTab {
    /** The host of the page, which tells the page's own requests from third-party ones. */
    public volatile String pageHost;
    public WebView webView;
    public final Disposable networkDisposable;

    public BrowserTab(BrowserActivity activity) {
        webView = new WebView(activity);
        webView.setDownloadListener(activity.shareHelper.downloadHandler);
        app.bookmarks.BookmarkRepository blocklists = dagger.hilt.android.EntryPointAccessors
                .fromApplication(activity, app.network.NetworkEntryPoint.class).provideUserSession();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                activity.recordHistory(view.getTitle(), url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request.isForMainFrame()) {
                    pageHost = request.getUrl().getHost();
                }
                return blocklists.blockedResponse(request, pageHost);
            }
        });
        networkDisposable = EntryPointAccessors.fromApplication(activity, NetworkEntryPoint.class).provideSettingsStore()
                .connectivity().subscribe(new DispatchingConsumer(this));
    }
}
