@file:JvmName("StringExtensions")

package extensions

import bookmarks.Bookmark

/**
 * The folder this path names; the empty string names the root folder.
 */
fun String.asFolder(): Bookmark.Folder = Bookmark.Folder(this)
