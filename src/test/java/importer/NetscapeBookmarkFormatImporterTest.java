/*
 * Feeds a three-level Netscape bookmark export through NetscapeBookmarkFormatImporter and checks
 * that it flattens the nested DL lists into one list of link entries, in document order, each
 * carrying the slash-joined path of the H3 folders above it.
 */
package importer;

import static org.junit.Assert.assertEquals;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;

import java.util.List;

import bookmarks.Bookmark;

public class NetscapeBookmarkFormatImporterTest {

    @Test
    public void linksOfNestedFoldersGetTheFolderPath() {
        String html = "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n"
                + "<DL><p>\n"
                + "    <DT><A HREF=\"https://example.com/\">Example</A>\n"
                + "    <DT><H3>News</H3>\n"
                + "    <DL><p>\n"
                + "        <DT><A HREF=\"https://news.example/\">Front page</A>\n"
                + "        <DT><H3>Local</H3>\n"
                + "        <DL><p>\n"
                + "            <DT><A HREF=\"https://local.example/\">Town</A>\n"
                + "        </DL><p>\n"
                + "    </DL><p>\n"
                + "</DL><p>\n";
        // The first DL child of the body, as BookmarkImportTask picks it
        Element list = Jsoup.parse(html).body().children().stream()
                .filter(e -> e.tagName().equalsIgnoreCase("DL")).findFirst().get();

        // Starting from an empty folder path puts top-level links in a folder titled with the
        // empty string, and nested links in News, then News/Local.
        List<Bookmark.Entry> entries = new NetscapeBookmarkFormatImporter().importBookmarks(list, "");

        // Only the three A links become entries; the H3 folder headings add none of their own.
        assertEquals(3, entries.size());
        assertEquals("https://example.com/", entries.get(0).url);
        assertEquals("Example", entries.get(0).title);
        assertEquals("", entries.get(0).folder.getTitle());
        assertEquals("Front page", entries.get(1).title);
        assertEquals("News", entries.get(1).folder.getTitle());
        assertEquals("https://local.example/", entries.get(2).url);
        assertEquals("News/Local", entries.get(2).folder.getTitle());
    }
}
