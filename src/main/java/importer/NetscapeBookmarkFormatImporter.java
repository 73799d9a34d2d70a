/*
 * Walks a parsed Netscape bookmark DL list recursively, turning each A found inside a DT into a
 * Bookmark.Entry and descending into the DL that follows each H3 folder title. The folder path
 * grows by one slash-joined segment per nesting level. Entries therefore come out as one flat
 * list, in document order, each tagged with its full folder path.
 */
package importer;

import bookmarks.Bookmark;

import extensions.StringExtensions;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

/**
 * Reads the Netscape bookmark file format that browsers export: a DL list whose DT items hold
 * either a link (A) or a folder title (H3) followed by the folder's own DL list.
 */
public final class NetscapeBookmarkFormatImporter {

    /**
     * Returns the links of the list and of its sub-folders, in document order. A folder inside
     * {@code folder} is named folder + "/" + its title; a top-level folder by its title alone.
     */
    public List<Bookmark.Entry> importBookmarks(Element list, String folder) {
        List<Bookmark.Entry> entries = new ArrayList<>();
        for (Element item : list.children()) {
            // Children of any tag other than DT are skipped, whatever they hold.
            if (!item.tagName().equalsIgnoreCase("dt")) {
                continue;
            }
            for (Element child : item.children()) {
                if (child.tagName().equalsIgnoreCase("a")) {
                    entries.add(new Bookmark.Entry(child.attr("href"), child.text(), 0, StringExtensions.asFolder(folder)));
                } else if (child.tagName().equalsIgnoreCase("h3")) {
                    // A folder's links sit in the DL right after its H3, not inside it, so an H3
                    // with no following DL adds nothing.
                    Element subList = child.nextElementSibling();
                    if (subList != null && subList.tagName().equalsIgnoreCase("dl")) {
                        // H3 "Work" inside folder "News" gives "News/Work"; at the top level,
                        // where folder is empty, it gives just "Work".
                        String name = folder.isEmpty() ? child.text() : folder + "/" + child.text();
                        entries.addAll(importBookmarks(subList, name));
                    }
                }
            }
        }
        return entries;
    }
}
