package app.useragent;

import bookmarks.Bookmark;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * The bookmark database as other parts see it.
 */
public interface UserAgentSource {
    /** The number of stored bookmarks. */
    Long queryBookmarks();

    /** Stores the entries; an entry whose URL is already stored is skipped. */
    Completable addBookmarks(List<Bookmark.Entry> entries);

    /** The folders that hold bookmarks, by title; the root folder is not among them. */
    Single<List<Bookmark.Folder>> getFoldersSorted();

    /**
     * Two lists: the entries of the folder ("" for the root) by position, then, for the root only,
     * the folders.
     */
    Single<List<List<? extends Bookmark>>> getBookmarksAndFolders(String folder);
}
