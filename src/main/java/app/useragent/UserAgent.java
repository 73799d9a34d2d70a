/*
 * Stores bookmarks in one SQLite table keyed by a unique URL. addBookmarks inserts a batch in one
 * transaction. getFoldersSorted lists the distinct non-empty folder names, and
 * getBookmarksAndFolders reads one folder's entries, adding the folder list only for the root. The
 * root is the empty folder name, and Navigator builds its pages from these two reads. Reads and
 * writes run when subscribed, except the direct row count.
 */
package app.useragent;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.inject.ClearDataTask;
import app.storage.Database;

import bookmarks.Bookmark;

import extensions.StringExtensions;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The bookmark database: one row per bookmarked URL, with its title, folder and position.
 */
public final class UserAgent extends Database implements UserAgentSource {

    public UserAgent(Application application) {
        super(application, "bookmarkManager");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is UNIQUE, so a URL appears at most once, whatever its folder; folder holds a title,
        // with "" for the root.
        db.execSQL("CREATE TABLE bookmark (id INTEGER PRIMARY KEY, url TEXT UNIQUE, title TEXT, folder TEXT, position INTEGER)");
    }

    @Override
    public Long queryBookmarks() {
        // Runs at once on the calling thread, unlike the Rx methods.
        return DatabaseUtils.queryNumEntries(getDatabase(), "bookmark");
    }

    @Override
    public Completable addBookmarks(List<Bookmark.Entry> entries) {
        return Completable.fromAction(() -> {
            SQLiteDatabase db = getDatabase();
            db.beginTransaction();
            try {
                for (Bookmark.Entry entry : entries) {
                    ContentValues values = new ContentValues();
                    values.put("url", entry.url);
                    values.put("title", entry.title);
                    values.put("folder", entry.folder.getTitle());
                    values.put("position", entry.order);
                    // Example: adding a URL that is already stored under another title keeps the
                    // old row and skips the new one, with no error.
                    db.insertWithOnConflict("bookmark", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                // Must come before endTransaction; an exception skips it, and endTransaction then
                // rolls the whole batch back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        });
    }

    @Override
    public Single<List<Bookmark.Folder>> getFoldersSorted() {
        return Single.fromCallable(() -> {
            List<Bookmark.Folder> folders = new ArrayList<>();
            // Distinct and ordered by name; "folder != ?" also drops rows whose folder is NULL,
            // because SQL comparisons with NULL are never true.
            try (Cursor cursor = getDatabase().query(true, "bookmark", new String[]{"folder"}, "folder != ?",
                    new String[]{""}, null, null, "folder", null)) {
                while (cursor.moveToNext()) {
                    folders.add(StringExtensions.asFolder(cursor.getString(0)));
                }
            }
            return folders;
        });
    }

    @Override
    public Single<List<List<? extends Bookmark>>> getBookmarksAndFolders(String folder) {
        // Only the root lists sub-folders; a named folder gets an empty list, so folders do not
        // nest.
        Single<List<Bookmark.Folder>> folders = folder.isEmpty() ? getFoldersSorted() : Single.just(Collections.emptyList());
        return folders.map(subFolders -> {
            List<Bookmark.Entry> entries = new ArrayList<>();
            // Sorted by position, with ties broken by title.
            try (Cursor cursor = getDatabase().query("bookmark", new String[]{"url", "title", "position"}, "folder = ?",
                    new String[]{folder}, null, null, "position, title")) {
                while (cursor.moveToNext()) {
                    entries.add(new Bookmark.Entry(cursor.getString(0), cursor.getString(1), cursor.getInt(2),
                            StringExtensions.asFolder(folder)));
                }
            }
            // Always two elements, entries first and folders second; an empty database gives two
            // empty lists.
            return Arrays.asList(entries, subFolders);
        });
    }

    /** Deletes every bookmark. */
    public Completable deleteAllBookmarks() {
        return Completable.fromAction(new ClearDataTask(this));
    }
}
