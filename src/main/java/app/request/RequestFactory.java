/*
 * TabsRepository calls it with the suggestion address and "UTF-8".
 */
package app.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** Builds the request for a URL, asking for the given character encoding. */
public interface RequestFactory {
    Request createRequest(HttpUrl httpUrl, String encoding);
}
