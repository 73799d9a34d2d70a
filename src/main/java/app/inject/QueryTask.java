package app.inject;

import android.database.Cursor;

import app.bookmarks.BookmarkLoader;
import app.downloads.DownloadsDatabase;
import app.history.HistoryDatabase;
import app.pages.PageGenerator;
import app.utils.DrawableUtils;

import com.bririro.proxy.base.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * One Callable serving several sources. The constructor sets kind, and call runs the query or
 * write for that kind.
 */
public final class QueryTask implements Callable {
    public final int kind;
    public final Object target;

    public QueryTask(BookmarkLoader bookmarkLoader) {
        this.kind = 0;
        this.target = bookmarkLoader;
    }

    public QueryTask(DownloadsDatabase downloadRepository) {
        this.kind = 1;
        this.target = downloadRepository;
    }

    public QueryTask(HistoryDatabase historyRepository) {
        this.kind = 2;
        this.target = historyRepository;
    }

    public QueryTask(PageGenerator pageGenerator) {
        this.kind = 3;
        this.target = pageGenerator;
    }

    @Override
    public final Object call() throws FileNotFoundException {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // Any kind other than 0, 1 or 2 lands here, which is kind 3 from the
                    // PageGenerator constructor.
                    return writePageFiles((PageGenerator) this.target);
                }
                return queryHistory((HistoryDatabase) this.target);
            }
            return queryDownloads((DownloadsDatabase) this.target);
        }
        return ((BookmarkLoader) this.target).queryBookmarks();
    }

    /**
     * Returns every download, highest id first. An empty table gives an empty list.
     */
    private static ArrayList<Object> queryDownloads(DownloadsDatabase downloadRepository) {
        ArrayList<Object> list = new ArrayList<>();
        // try-with-resources closes the cursor even if converting a row throws.
        try (Cursor cursor = downloadRepository.getDatabase()
                .query("download", null, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                list.add(downloadRepository.fromCursor(cursor));
            }
        }
        return list;
    }

    // Newest first, at most 100 entries.
    private static ArrayList<Object> queryHistory(HistoryDatabase historyRepository) {
        ArrayList<Object> list = new ArrayList<>();
        // The row limit is passed as a string, as the SQLiteDatabase query API takes it.
        try (Cursor cursor = historyRepository.getDatabase()
                .query("history", null, null, null, null, null, "time DESC", "100")) {
            while (cursor.moveToNext()) {
                list.add(historyRepository.fromCursor(cursor));
            }
        }
        return list;
    }

    // Writes the icons the page refers to and returns the page's file URL.
    private static String writePageFiles(PageGenerator generator) throws FileNotFoundException {
        // The same drawable is drawn twice, with the flag false and then true, into two separate
        // files.
        generator.saveImage(DrawableUtils.createImage(generator.context, R.drawable.ic_folder, false),
                (File) generator.folderIconFile.getValue());
        generator.saveImage(DrawableUtils.createImage(generator.context, R.drawable.ic_folder, true),
                (File) generator.folderIconAltFile.getValue());
        // getIcon is called with null, and the result is written to the default icon file.
        generator.saveImage(generator.iconProvider.getIcon(null), (File) generator.defaultIconFile.getValue());
        return "file://" + generator.getPageFile(null);
    }
}
