/*
 * Declares the one method that fills the injected members of a given BookmarksDrawerView.
 */
package app.entry;

import com.bririro.proxy.browser.bookmarks.BookmarksDrawerView;

/**
 * Injects BookmarksDrawerView; Hilt_BookmarksDrawerView calls this once per view.
 */
public interface ComponentEntryPoint {
    void injectBookmarksDrawerView(BookmarksDrawerView bookmarksDrawerView);
}
