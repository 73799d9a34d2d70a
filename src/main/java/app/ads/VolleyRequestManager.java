/*
 * Shares one Volley RequestQueue across the process. The first constructor call builds and starts
 * the queue under a static lock, and later instances reuse it. performRequest wraps each call in a
 * StringRequest whose string result completes a ResponseCallback, which is returned to the caller
 * as a PendingResult. Errors reach a FutureErrorListener bound to the same callback, and the
 * request is logged first when NetworkLogger reports logging enabled.
 */
package app.ads;

import android.content.Context;

import java.io.File;
import java.util.Map;

import adsdk.AdConfig;
import adsdk.ConfigFlags;
import adsdk.FutureErrorListener;
import adsdk.NetworkLogger;
import adsdk.NetworkRequestEvent;
import adsdk.PendingResult;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import storage.CacheDirectory;

public final class VolleyRequestManager {
    public static RequestQueue requestQueue;
    public static final Object lock = new Object();

    public VolleyRequestManager(Context context) {
        // The application context is preferred so the long-lived static queue keeps no reference
        // to a shorter-lived context.
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        synchronized (lock) {
            // Checking under the lock ensures only one queue is ever created; once set, the queue
            // is not replaced here.
            if (requestQueue == null) {
                // The config flags are initialized before the disk-cache flag is read.
                ConfigFlags.initialize(context);
                RequestQueue queue;
                if (AdConfig.instance.flags.get(ConfigFlags.DISK_CACHE_ENABLED).booleanValue()) {
                    CachingNetwork network = new CachingNetwork(context, new HurlStack());
                    File cacheDir = new File(context.getCacheDir(), "admob_volley");
                    // Disk-cache setup: a cache of 20971520 bytes (20 MiB) in a subdirectory of
                    // the cache dir, a CachingNetwork over HurlStack, and 4 network dispatcher
                    // threads.
                    queue = new RequestQueue(new DiskBasedCache(cacheDir, 20971520), network, 4);
                    queue.start();
                } else {
                    BasicNetwork network = new BasicNetwork(new HurlStack());
                    Context applicationContext = context.getApplicationContext();
                    CacheDirectory directory = new CacheDirectory(applicationContext);
                    // Otherwise a cache of 5242880 bytes (5 MiB) in the directory supplied by
                    // CacheDirectory, a plain BasicNetwork, and 4 dispatcher threads.
                    queue = new RequestQueue(new DiskBasedCache(directory, 5242880), network, 4);
                    queue.start();
                }
                requestQueue = queue;
            }
        }
    }

    /**
     * This is an instance method, so a constructor has already run and requestQueue is set.
     */
    public final PendingResult<String> performRequest(int method, String url, Map<String, String> headers, byte[] body) {
        ResponseCallback<String> responseCallback = new ResponseCallback<String>();
        FutureErrorListener errorListener = new FutureErrorListener(url, responseCallback);
        byte[] loggedBody = null;
        NetworkLogger logger = new NetworkLogger(null);
        StringRequest stringRequest = new StringRequest(method, url, responseCallback, errorListener, body, headers, logger);
        // Logging only: getHeaders can throw AuthFailureError, which is logged through AdLog, and
        // the request is still queued afterwards.
        if (NetworkLogger.isEnabled()) {
            try {
                Map<String, String> requestHeaders = ((Request) stringRequest).getHeaders();
                if (body != null) {
                    loggedBody = body;
                }
                if (NetworkLogger.isEnabled()) {
                    logger.logEvent("onNetworkRequest", new NetworkRequestEvent(url, "GET", requestHeaders, loggedBody));
                }
            }
            catch (AuthFailureError exception) {
                AdLog.debug(exception.getMessage());
            }
        }
        // Volley runs the request on its own threads, and the returned future completes through
        // deliverResponse or the error listener.
        requestQueue.add(stringRequest);
        return responseCallback;
    }
}
