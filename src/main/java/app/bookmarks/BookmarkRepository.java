/*
 * Keeps ad-block lists as files under files/blocklists and decides, for each WebView request,
 * whether a stored filter blocks it. addBlocklist parses and writes one list through
 * bookmarkManager, then drops the cached RuleIndex. getIndex rebuilds that index lazily from every
 * stored file, in sorted name order. blockedResponse builds a ContentRequest from the request and
 * the page host and matches it against the index. The index is the only shared state, and both
 * methods that touch it are synchronized.
 */
package app.bookmarks;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import app.proxy.ProxyConfig;
import app.settings.PreferenceStore;

import content.filter.ContentRequest;
import content.filter.RuleIndex;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adblock.filter.unified.UnifiedFilter;

/**
 * Provides the ad-block lists: each added blocklist is stored as a filter file in files/blocklists,
 * and the filters of all of them form the index that requests are matched against.
 */
public final class BookmarkRepository {
    public final Application application;
    public final BookmarkManager bookmarkManager;
    public final MenuProvider menuProvider;
    public final PreferenceStore preferenceManager;
    public final ProxyConfig logger;

    /** The filters of the stored blocklists; null until first needed or after a list is added. */
    private RuleIndex index;

    public BookmarkRepository(Application application, BookmarkManager bookmarkManager, MenuProvider menuProvider, PreferenceStore preferenceManager, ProxyConfig logger) {
        this.application = application;
        this.bookmarkManager = bookmarkManager;
        this.menuProvider = menuProvider;
        this.preferenceManager = preferenceManager;
        this.logger = logger;
    }

    /**
     * Calls mkdirs on every call, so the folder exists before it is listed or written to.
     */
    private File directory() {
        File directory = new File(application.getFilesDir(), "blocklists");
        directory.mkdirs();
        return directory;
    }

    /** The names of the stored blocklists, in order. */
    public List<String> getBlocklists() {
        // A null comparator sorts in natural String order, so "B" comes before "a" and "a" before
        // "b". getIndex loads the files in this same order.
        List<String> names = new ArrayList<>(Arrays.asList(directory().list()));
        names.sort(null);
        return names;
    }

    /** Reads the blocklist's lines into filters and stores them under the name; returns their number. */
    public synchronized int addBlocklist(String name, InputStream in) throws IOException {
        // Parsing comes first, so if it throws, nothing is written and the cached index stays as
        // it was.
        List<UnifiedFilter> filters = bookmarkManager.parseFilters(in);
        bookmarkManager.writeFilters(new File(directory(), name), filters);
        // Dropping the index makes the next blockedResponse rebuild it from all files, so the new
        // list counts from then on. Because the method is synchronized, this cannot interleave
        // with a rebuild in getIndex.
        index = null;
        return filters.size();
    }

    /**
     * Builds the index once and caches it. A file that fails to read is logged and skipped, so the
     * index still holds the other lists. The whole build runs under the lock, so concurrent
     * requests wait for it instead of building twice.
     */
    private synchronized RuleIndex getIndex() {
        if (index == null) {
            index = new RuleIndex();
            for (String name : getBlocklists()) {
                try {
                    bookmarkManager.readFilters(new File(directory(), name), index);
                } catch (IOException e) {
                    logger.log("BookmarkRepository", "Can't read the blocklist " + name + ": " + e);
                }
            }
        }
        return index;
    }

    /**
     * With ad blocking on, an empty response for a request that a stored filter matches, else null so
     * that the WebView loads it. pageHost is the host of the tab's page.
     */
    public WebResourceResponse blockedResponse(WebResourceRequest request, String pageHost) {
        if (!preferenceManager.isAdBlockEnabled()) {
            return null;
        }
        Uri url = request.getUrl();
        String host = url.getHost() == null ? "" : url.getHost();
        int thirdParty = pageHost == null || host.equals(pageHost) || host.endsWith("." + pageHost) || pageHost.endsWith("." + host) ? 0 : 1;
        ContentRequest contentRequest = new ContentRequest(url, pageHost, BookmarkManager.typeOf(request), thirdParty, null, null, null, 0x70);
        // Only whether some filter matches matters; the returned filter itself is not used.
        if (getIndex().findFirst(contentRequest) == null) {
            return null;
        }
        // An empty text body replaces the blocked resource, so the WebView gets no content for it.
        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
    }
}
