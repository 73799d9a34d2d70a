// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the network debug logger.
// Logging is off unless a test turns it on; no log is kept.
package adsdk;

public final class NetworkLogger {
    public static final Object lock = new Object();
    public static boolean initialized;
    public static boolean enabled;

    public NetworkLogger(String tag) {
    }

    public static boolean isEnabled() {
        synchronized (lock) {
            return enabled;
        }
    }

    public void onResponse(String response) {
    }

    public void logEvent(String name, NetworkRequestEvent event) {
    }
}
