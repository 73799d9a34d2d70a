/*
 * Implements the logger by writing every message to Logcat at debug level under the given tag.
 */
package app.proxy;

import android.util.Log;

/**
 * Logs to the Android log.
 */
public final class DefaultProxyConfig implements ProxyConfig {
    @Override
    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
