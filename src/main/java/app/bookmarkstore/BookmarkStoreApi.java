package app.bookmarkstore;

/**
 * What the bookmark store offers to outside callers; nothing in the tree calls it.
 */
public interface BookmarkStoreApi {
}
