package convert;

import bookmarks.Bookmark;

import kotlin.jvm.functions.Function1;

/**
 * Turns a bookmark entry into the bookmark it stands for.
 */
public interface EntryConverter extends Function1<Bookmark.Entry, Bookmark> {
}
