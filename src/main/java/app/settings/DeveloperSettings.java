/*
 * Reads developer switches from the SharedPreferences it is given; only the crash logging flag is
 * defined.
 */
package app.settings;

import android.content.SharedPreferences;

/**
 * The developer switches, kept in the "developer_settings" file.
 */
public final class DeveloperSettings {
    public static final String CRASH_LOGGING = "crash_logging";

    public final SharedPreferences preferences;

    public DeveloperSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Stays off until the key is written as true.
     */
    public boolean isCrashLoggingEnabled() {
        return preferences.getBoolean(CRASH_LOGGING, false);
    }
}
