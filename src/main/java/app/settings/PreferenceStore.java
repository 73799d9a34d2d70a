/*
 * Reads the user settings from the SharedPreferences it is given. Each getter is a single lookup
 * with a fixed default for an unset key. Nothing here writes, so changes come from whatever edits
 * that same preferences file.
 */
package app.settings;

import android.content.SharedPreferences;

import app.storage.Storage;

/**
 * The user preferences, kept in the default preferences file.
 */
public final class PreferenceStore {
    /**
     * These are the stored keys; renaming one leaves the value saved under the old key unread, and
     * the default is returned instead.
     */
    public static final String AD_BLOCK = "ad_block";
    public static final String BLOCKLIST_URL = "blocklist_url";
    public static final String LANGUAGE = "language";
    public static final String COOKIES = "cookies";
    public static final String HOME = "home";
    public static final String SEARCH = "search";
    public static final String SUGGESTIONS = "suggestions";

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

    public boolean isAdBlockEnabled() {
        // Ad blocking is on until it is switched off.
        return preferences.getBoolean(AD_BLOCK, true);
    }

    /** The web address the "add blocklist" dialog offers. */
    public String getBlocklistUrl() {
        return preferences.getString(BLOCKLIST_URL, "https://easylist.to/easylist/easylist.txt");
    }

    /** The home page: a URL, or one of the generated pages (about:home, about:bookmarks). */
    public String getHomePage() {
        return preferences.getString(HOME, "about:home");
    }

    public boolean isCookiesEnabled() {
        // Cookies are on until they are switched off.
        return preferences.getBoolean(COOKIES, true);
    }

    /** The search engine: the search address is this value followed by the encoded query. */
    public String getSearchUrl() {
        // Example: the query "a b" is encoded as "a+b" and appended straight to this value, so the
        // stored value must end where the query begins.
        return preferences.getString(SEARCH, "https://duckduckgo.com/?q=");
    }

    /**
     * The suggestion server: this value followed by the encoded query answers with OpenSearch
     * suggestions, ["query", ["suggestion", ...]].
     */
    public String getSuggestionsUrl() {
        return preferences.getString(SUGGESTIONS, "https://ac.duckduckgo.com/ac/?type=list&q=");
    }
}
