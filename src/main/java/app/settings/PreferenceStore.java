package app.settings;

import android.content.SharedPreferences;

import app.storage.Storage;

/**
 * The user preferences, kept in the default preferences file.
 */
public final class PreferenceStore {
    public static final String LANGUAGE = "language";
    public static final String COOKIES = "cookies";

    public final SharedPreferences preferences;
    public final Storage storage;

    public PreferenceStore(SharedPreferences preferences, Storage storage) {
        this.preferences = preferences;
        this.storage = storage;
    }

    /** The language tag, or "" for the system language. */
    public String getLanguage() {
        return preferences.getString(LANGUAGE, "");
    }

    public boolean isCookiesEnabled() {
        return preferences.getBoolean(COOKIES, true);
    }
}
