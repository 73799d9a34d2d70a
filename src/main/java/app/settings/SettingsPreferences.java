/*
 * Reads one orientation's settings through the SettingsStore methods: all entries, one int, or
 * whether a key exists.
 */
package app.settings;

import android.content.SharedPreferences;

import app.storage.Storage;

import java.util.Map;

/**
 * The settings of one screen orientation, read from that orientation's preferences file.
 */
public class SettingsPreferences implements SettingsStore {
    private final SharedPreferences preferences;
    private final Storage storage;

    public SettingsPreferences(SharedPreferences preferences, Storage storage) {
        this.preferences = preferences;
        this.storage = storage;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getAll() {
        // The unchecked cast changes only the static type; the values stay the Boolean, Integer,
        // String and other objects that SharedPreferences stored.
        return (Map<String, Object>) preferences.getAll();
    }

    /**
     * Returns 0 for a key that is not set.
     */
    @Override
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    @Override
    public boolean contains(String key) {
        // Tells an unset key from one set to 0, which getInt alone cannot do.
        return preferences.contains(key);
    }
}
