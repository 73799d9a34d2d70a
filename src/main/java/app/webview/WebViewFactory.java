/*
 * Builds an HTML downloads page from the download records that cacheFactory reports, one link per
 * record in the order received, and writes it to a file through HtmlPage. The work runs inside
 * Single.map, so nothing is read or written until the Single is subscribed, and a failure surfaces
 * as the Single's error.
 */
package app.webview;

import android.app.Application;
import android.content.ContentValues;
import android.text.format.Formatter;

import app.caching.CacheFactory;
import app.defaults.ClientFactory;
import app.html.HtmlPage;
import app.settings.PreferenceStore;

import com.bririro.proxy.base.R;

import io.reactivex.rxjava3.core.Single;

import java.io.File;

/**
 * Builds the downloads page; the page is files/downloads.html.
 */
public final class WebViewFactory {
    public final Application application;
    public final PreferenceStore preferenceManager;
    public final CacheFactory cacheFactory;
    public final ClientFactory clientFactory;

    public WebViewFactory(Application application, PreferenceStore preferenceManager, CacheFactory cacheFactory, ClientFactory clientFactory) {
        this.application = application;
        this.preferenceManager = preferenceManager;
        this.cacheFactory = cacheFactory;
        this.clientFactory = clientFactory;
    }

    /** Writes the page of every download, newest first, with its size, and gives its file:// address. */
    public Single<String> buildPage() {
        return cacheFactory.getAllDownloads().map(downloads -> {
            StringBuilder body = new StringBuilder();
            for (ContentValues download : downloads) {
                // The size arrives as text and is parsed; a size of 0 or less passes null instead
                // of a formatted size.
                long size = Long.parseLong(download.getAsString("size"));
                body.append(HtmlPage.link(download.getAsString("url"), null, download.getAsString("title"),
                        size > 0 ? Formatter.formatFileSize(application, size) : null));
            }
            return HtmlPage.write(new File(application.getFilesDir(), "downloads.html"),
                    HtmlPage.page(application.getString(R.string.menu_item_downloads), body.toString()));
        });
    }
}
