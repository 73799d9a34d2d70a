package app.ads;

import android.content.Context;

import java.io.File;
import java.util.Map;

import adsdk.AdConfig;
import adsdk.ConfigFlags;
import adsdk.DiskCache;
import adsdk.DispatchQueue;
import adsdk.HttpNetwork;
import adsdk.NetworkLogger;
import adsdk.NetworkRequest;
import adsdk.NetworkRequestEvent;
import adsdk.PendingResult;
import adsdk.RequestAuthException;
import adsdk.UrlConnectionStack;

import storage.CacheDirectory;

public final class VolleyRequestManager {
    public static DispatchQueue requestQueue;
    public static final Object lock = new Object();

    public VolleyRequestManager(Context context) {
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        synchronized (lock) {
            if (requestQueue == null) {
                ConfigFlags.initialize(context);
                DispatchQueue queue;
                if (AdConfig.instance.flags.get(ConfigFlags.DISK_CACHE_ENABLED).booleanValue()) {
                    CachingNetwork network = new CachingNetwork(context, new UrlConnectionStack());
                    File file = new File(context.getCacheDir(), "admob_volley");
                    queue = new DispatchQueue(new DiskCache(file, 20971520), network, 4);
                    queue.start();
                } else {
                    HttpNetwork network = new HttpNetwork(new UrlConnectionStack());
                    Context applicationContext = context.getApplicationContext();
                    CacheDirectory directory = new CacheDirectory(applicationContext);
                    queue = new DispatchQueue(new DiskCache(directory, 5242880), network, 4);
                    queue.start();
                }
                requestQueue = queue;
            }
        }
    }

    public final PendingResult<String> performRequest(int method, String url, Map<String, String> headers, byte[] body) {
        ResponseCallback<String> responseCallback = new ResponseCallback<String>();
        androidx.appcompat.widget.q_2 errorListener = new androidx.appcompat.widget.q_2(url, responseCallback);
        byte[] loggedBody = null;
        NetworkLogger logger = new NetworkLogger(null);
        StringRequest stringRequest = new StringRequest(method, url, responseCallback, errorListener, body, headers, logger);
        if (NetworkLogger.isEnabled()) {
            try {
                Map<String, String> requestHeaders = ((NetworkRequest) stringRequest).getHeaders();
                if (body != null) {
                    loggedBody = body;
                }
                if (NetworkLogger.isEnabled()) {
                    logger.logEvent("onNetworkRequest", new NetworkRequestEvent(url, "GET", requestHeaders, loggedBody));
                }
            }
            catch (RequestAuthException exception) {
                AdLog.debug(exception.getMessage());
            }
        }
        requestQueue.add(stringRequest);
        return responseCallback;
    }
}
