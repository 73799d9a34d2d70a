/*
 * Volley request that decodes the response body into a String and completes a ResponseCallback
 * with it. parseNetworkResponse takes the charset from the Content-Type header, falling back to
 * ISO-8859-1, and attaches cache metadata. deliverResponse first passes the string to the
 * NetworkLogger and then sets it on the callback it reads under its lock. Headers passed at
 * construction are returned as given, and null headers become an empty map.
 */
package app.ads;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import adsdk.NetworkLogger;
import adsdk.ResultFuture;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public final class StringRequest
extends Request {
    public final byte[] body;
    public final Map headers;
    public final ResponseCallback listener;
    public final NetworkLogger logger;
    public final Object lock = new Object();

    public StringRequest(int method, String url, ResponseCallback callback, Response.ErrorListener errorCallback, byte[] body, Map headers, NetworkLogger logger) {
        super(method, url, errorCallback);
        this.body = body;
        this.headers = headers;
        this.logger = logger;
        this.listener = callback;
    }

    @Override
    public final void deliverResponse(Object response) {
        String result = (String) response;
        this.logger.onResponse(result);
        ResultFuture callback;
        // Only the read of the listener is locked; set runs outside the lock.
        synchronized (this.lock) {
            callback = this.listener;
        }
        callback.set(result);
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map map = this.headers;
        return map == null ? Collections.emptyMap() : map;
    }

    @Override
    public final byte[] getBody() {
        byte[] bytes = this.body;
        return bytes == null ? null : bytes;
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            Map<String, String> responseHeaders = response.headers;
            // ISO-8859-1 is the HTTP default charset when Content-Type has no charset parameter.
            String charset = "ISO-8859-1";
            // Take the charset from the Content-Type parameters, if there is one
            if (responseHeaders != null) {
                String contentType = responseHeaders.get("Content-Type");
                if (contentType != null) {
                    String[] params = contentType.split(";", 0);
                    // The loop starts at 1 to skip the media type. Only an exact lowercase
                    // "charset" name with a single "=" matches, so "text/html; charset=utf-8"
                    // gives utf-8, while "Charset=UTF-8" keeps the default.
                    for (int i = 1; i < params.length; i++) {
                        String[] param = params[i].trim().split("=", 0);
                        if (param.length == 2 && param[0].equals("charset")) {
                            charset = param[1];
                            break;
                        }
                    }
                }
            }
            parsed = new String(response.data, charset);
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            // An unknown charset name falls back to decoding with the platform default charset.
            parsed = new String(response.data);
        }
        // Cache metadata is derived from the response headers by Volley's HttpHeaderParser.
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(parsed, entry);
    }
}
