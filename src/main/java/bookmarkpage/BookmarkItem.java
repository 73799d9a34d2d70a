/*
 * Immutable value object: the constructor sets four public final strings without checks, and
 * nothing changes them afterward.
 */
package bookmarkpage;

/**
 * One item of a bookmark page: a bookmark or a folder with its icon for light and dark pages.
 */
public final class BookmarkItem {
    public final String title;
    public final String url;
    public final String iconUrl;
    public final String iconUrlOnDark;

    public BookmarkItem(String title, String url, String iconUrl, String iconUrlOnDark) {
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
        this.iconUrlOnDark = iconUrlOnDark;
    }
}
