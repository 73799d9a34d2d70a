/*
 * Holds the preference store, developer settings and bookmark source given at construction in
 * public final fields, which callers read directly.
 */
package app.helpers;

import app.bookmarksource.BookmarkSource;
import app.settings.DeveloperSettings;
import app.settings.PreferenceStore;

/**
 * Helps with downloads; its role is not known from the tree.
 */
public final class DownloadHelper {
    public final PreferenceStore preferenceManager;
    public final DeveloperSettings developerSettings;
    public final BookmarkSource bookmarkSource;

    public DownloadHelper(PreferenceStore preferenceManager, DeveloperSettings developerSettings, BookmarkSource bookmarkSource) {
        this.preferenceManager = preferenceManager;
        this.developerSettings = developerSettings;
        this.bookmarkSource = bookmarkSource;
    }
}
