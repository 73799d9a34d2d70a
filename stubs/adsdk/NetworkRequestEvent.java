// Stand-in for the Google Mobile Ads SDK (not served on any registry here): a logged request.
package adsdk;

import java.util.Map;

public final class NetworkRequestEvent {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final byte[] body;

    public NetworkRequestEvent(String url, String method, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}
