// Stand-in for the Google measurement SDK internals (not served on any registry here): the cache of the shared settings provider's values.
package config;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SettingsCache {
    public static final Uri contentUri = Uri.parse("content://com.google.android.gsf.gservices");
    public static HashMap<String, String> values;
    public static final AtomicBoolean invalidated = new AtomicBoolean();
    public static Object version;
    public static final HashMap<String, Boolean> booleanValues = new HashMap<>();
    public static final HashMap<String, Integer> intValues = new HashMap<>();
    public static final HashMap<String, Long> longValues = new HashMap<>();
    public static final HashMap<String, Float> floatValues = new HashMap<>();
    public static String[] prefixes = new String[0];

    public static synchronized void putIfCurrent(Object version, String key, String value) {
        if (version == SettingsCache.version) {
            values.put(key, value);
        }
    }
}
