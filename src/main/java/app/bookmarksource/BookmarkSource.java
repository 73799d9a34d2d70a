/*
 * Holds the Application given at construction in a public final field; it has no other state or
 * behavior.
 */
package app.bookmarksource;

import android.app.Application;

/**
 * A source of bookmarks for the download helper; its role is not known from the tree.
 */
public final class BookmarkSource {
    public final Application application;

    public BookmarkSource(Application application) {
        this.application = application;
    }
}
