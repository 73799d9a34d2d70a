/*
 * Builds one tab: a WebView wired to the activity's download handler, history, tab list and
 * session saving, plus the ad-block check of BookmarkRepository and a network subscription. Every
 * resource request passes through shouldInterceptRequest, which tracks the current page's host in
 * pageHost and asks the repository whether to block. The tab list is redrawn when a page finishes
 * or its icon arrives, and the session is saved after each finished page.
 */
package app.browser;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bookmarks.BookmarkRepository;
import app.inject.DispatchingConsumer;
import app.network.NetworkEntryPoint;

import com.bririro.proxy.browser.activity.BrowserActivity;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A browser tab and its WebView. Each page the WebView finishes is recorded in the history and
 * refreshes the tab list, the load bar shows the current tab's progress, and the WebView hears
 * whether the network is available.
 */
public final class BrowserTab {
    /** The host of the page, which tells the page's own requests from third-party ones. */
    public volatile String pageHost;
    public WebView webView;
    public final Disposable networkDisposable;

    public BrowserTab(BrowserActivity activity) {
        webView = new WebView(activity);
        webView.setDownloadListener(activity.shareHelper.downloadHandler);
        BookmarkRepository blocklists = EntryPointAccessors.fromApplication(activity, NetworkEntryPoint.class).provideBookmarkRepository();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, so each load writes a history entry, redraws the
                // tab list and saves a new session, in that order.
                activity.recordHistory(view.getTitle(), url);
                activity.tabsView.update();
                activity.tabsManager.saveNewSession();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A main-frame request sets pageHost before the check, so the page itself counts
                // as first-party and its subresources are compared with the new host. This
                // callback runs off the UI thread, which is why the field is volatile.
                if (request.isForMainFrame()) {
                    pageHost = request.getUrl().getHost();
                }
                return blocklists.blockedResponse(request, pageHost);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Background tabs report progress too; only the current tab's value reaches the
                // shared progress bar.
                if (activity.tabsManager.currentTab == BrowserTab.this) {
                    activity.binding.progressBinding.progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                activity.tabsView.update();
            }
        });
        // This subscription keeps a connectivity receiver registered until networkDisposable is
        // disposed.
        networkDisposable = EntryPointAccessors.fromApplication(activity, NetworkEntryPoint.class).provideNetworkMonitor()
                .connectivity().subscribe(new DispatchingConsumer(this));
    }
}
