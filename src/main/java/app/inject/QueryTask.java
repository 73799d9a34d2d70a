/*
 * Callable that runs one of four background jobs chosen by kind: loading bookmarks through the
 * loader, reading downloads or history from their tables, or writing the folder page's icon files
 * to disk. call tests kind through nested checks, so any value other than 0, 1 or 2 goes to the
 * page branch. Cursors are closed by try-with-resources, and each row becomes an entry through the
 * repository's own fromCursor.
 */
package app.inject;

import android.database.Cursor;

import app.caching.CacheFactoryImpl;
import app.cookies.CookieStore;
import app.navigation.Navigator;
import app.useragent.UserAgentSource;
import app.utils.DrawableUtils;

import com.bririro.proxy.base.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    /**
     * 0 is bookmarks, 1 downloads, 2 history and 3 page files, fixed by the constructor.
     */
    public final int kind;
    public final Object target;

    public QueryTask(UserAgentSource bookmarkLoader) {
        this.kind = 0;
        this.target = bookmarkLoader;
    }

    public QueryTask(CacheFactoryImpl downloadRepository) {
        this.kind = 1;
        this.target = downloadRepository;
    }

    public QueryTask(CookieStore historyRepository) {
        this.kind = 2;
        this.target = historyRepository;
    }

    public QueryTask(Navigator pageGenerator) {
        this.kind = 3;
        this.target = pageGenerator;
    }

    @Override
    public final Object call() throws FileNotFoundException {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    return writePageFiles((Navigator) this.target);
                }
                return queryHistory((CookieStore) this.target);
            }
            return queryDownloads((CacheFactoryImpl) this.target);
        }
        return ((UserAgentSource) this.target).queryBookmarks();
    }

    private static ArrayList<Object> queryDownloads(CacheFactoryImpl downloadRepository) {
        ArrayList<Object> list = new ArrayList<>();
        try (Cursor cursor = downloadRepository.getDatabase()
                .query("download", null, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                list.add(downloadRepository.fromCursor(cursor));
            }
        }
        return list;
    }

    // Newest first, at most 100 entries.
    private static ArrayList<Object> queryHistory(CookieStore historyRepository) {
        ArrayList<Object> list = new ArrayList<>();
        try (Cursor cursor = historyRepository.getDatabase()
                .query("history", null, null, null, null, null, "time DESC", "100")) {
            while (cursor.moveToNext()) {
                list.add(historyRepository.fromCursor(cursor));
            }
        }
        return list;
    }

    // Writes the icons the page refers to and returns the page's file URL.
    private static String writePageFiles(Navigator generator) throws FileNotFoundException {
        // The same folder drawable is rendered twice: with false for the light icon file and with
        // true for the dark one.
        generator.saveImage(DrawableUtils.createImage(generator.application, R.drawable.ic_folder, false),
                (File) generator.folderIconFile.getValue());
        generator.saveImage(DrawableUtils.createImage(generator.application, R.drawable.ic_folder, true),
                (File) generator.folderIconFileOnDark.getValue());
        // The default favicon is drawn with a null title, and the result is written to the default
        // icon file.
        generator.saveImage(generator.faviconModel.createDefaultFavicon(null), (File) generator.defaultIconFile.getValue());
        // Passing a null folder to getFolderPage selects the page used here, and its path is
        // prefixed with the file scheme to form a URL.
        return "file://" + generator.getFolderPage(null);
    }
}
