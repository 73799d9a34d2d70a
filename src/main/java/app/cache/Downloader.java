package app.cache;

/**
 * Handed to outside callers only; nothing in the tree calls it.
 */
public interface Downloader {
}
