package app.bookmarkstore;

/**
 * The bookmark store handed to outside callers; nothing in the tree calls it.
 */
public final class BookmarkStore implements BookmarkStoreApi {
}
