package app.html;

import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The markup of the generated pages (start, bookmark, history and downloads pages).
 */
public final class HtmlPage {

    /** A page with the title as its heading above the body. */
    public static String page(String title, String body) {
        // The title is escaped but the body is inserted as it is, so callers must escape their own
        // text, as link and the start page do.
        String escapedTitle = TextUtils.htmlEncode(title);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + escapedTitle
                + "</title></head><body><h1>" + escapedTitle + "</h1>" + body + "</body></html>";
    }

    /** One line of a list page: a link with an icon (or none) and a note under it (or none). */
    public static String link(String url, String icon, String text, String note) {
        // Example: link("a?x=1&y=2", null, "T", null) gives <p><a href="a?x=1&amp;y=2">T</a></p>.
        return "<p><a href=\"" + TextUtils.htmlEncode(url) + "\">"
                + (icon == null ? "" : "<img src=\"" + TextUtils.htmlEncode(icon) + "\" width=\"24\" height=\"24\"> ")
                + TextUtils.htmlEncode(text) + "</a>"
                + (note == null ? "" : "<br><small>" + TextUtils.htmlEncode(note) + "</small>") + "</p>";
    }

    /** Writes the page into the file, replacing an older one, and gives the file's address. */
    public static String write(File file, String html) throws IOException {
        // Passing false truncates an existing file. try-with-resources closes the writer even when
        // writing fails, and the exception still reaches the caller. FileWriter uses the platform
        // default charset, which on Android is UTF-8 and matches the page's meta tag.
        try (FileWriter writer = new FileWriter(file, false)) {
            writer.write(html);
        }
        return "file://" + file;
    }
}
