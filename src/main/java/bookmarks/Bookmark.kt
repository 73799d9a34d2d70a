package bookmarks

/**
 * A bookmark: a web page entry or a folder of entries.
 */
sealed class Bookmark {

    /**
     * A web page in [folder], at position [order] of that folder.
     */
    class Entry(
        @JvmField val url: String,
        @JvmField val title: String,
        @JvmField val order: Int,
        @JvmField val folder: Folder
    ) : Bookmark()

    /**
     * A folder named by its path, "a/b" for folder b inside folder a. The root folder has the
     * empty title.
     */
    class Folder(val title: String) : Bookmark()
}
