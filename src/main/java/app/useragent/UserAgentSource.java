package app.useragent;

import bookmarks.Bookmark;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * The bookmark database as other parts see it.
 */
public interface UserAgentSource {
    /** The number of stored bookmarks. */
    Long queryBookmarks();

    /** Stores the entries; an entry whose URL is already stored is skipped. */
    Completable addBookmarks(List<Bookmark.Entry> entries);
}
