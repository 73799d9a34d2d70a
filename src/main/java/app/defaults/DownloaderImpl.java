package app.defaults;

import app.cache.Downloader;

/**
 * Handed to outside callers only; nothing in the tree calls it.
 */
public final class DownloaderImpl implements Downloader {
}
