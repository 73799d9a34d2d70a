/*
 * Decides whether typed text is an address or a search, and which page URLs count as blank.
 */
package utils;

import android.util.Patterns;
import android.webkit.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URL checks. */
public final class UrlUtils {
    /** True for null, empty or blank text and for about:blank; such URLs are not recorded. */
    public static boolean isBlank(String url) {
        // The about:blank match is exact and runs on the untrimmed text, so " about:blank" is not
        // blank.
        return url == null || url.trim().isEmpty() || url.equals("about:blank");
    }

    /**
     * The URL that the typed text names (a scheme-less address gets http://), or else the search
     * address for the text: the search URL followed by the encoded text.
     */
    public static String smartUrlFilter(String text, String searchUrl) {
        String query = text.trim();
        // Any inner space forces a search: "example.com" becomes a full URL through guessUrl,
        // while "cats example.com" becomes searchUrl followed by "cats+example.com".
        if (!query.contains(" ")) {
            if (URLUtil.isValidUrl(query)) {
                return query;
            }
            if (Patterns.WEB_URL.matcher(query).matches()) {
                return URLUtil.guessUrl(query);
            }
        }
        try {
            return searchUrl + URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime supports UTF-8, so this branch cannot be reached.
            throw new AssertionError(e);
        }
    }
}
