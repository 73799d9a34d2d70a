package app.defaults;

/**
 * Handed to the download manager wrapper.
 */
public final class DownloadCallback {
}
