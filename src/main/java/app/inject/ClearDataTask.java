package app.inject;

import android.database.sqlite.SQLiteDatabase;
import android.webkit.CookieManager;

import app.bookmarks.BookmarkDatabase;
import app.downloads.DownloadsDatabase;
import app.history.HistoryDatabase;
import app.html.HistoryPageGenerator;
import app.function.Task;

import com.bririro.proxy.MainActivity;

import java.io.File;

/**
 * One Task serving several targets. The constructor sets kind, and run performs the action for
 * that kind.
 */
public final class ClearDataTask implements Task {
    public final int kind;
    public final Object target;

    public ClearDataTask(BookmarkDatabase bookmarkDatabase) {
        this.kind = 1;
        this.target = bookmarkDatabase;
    }

    public ClearDataTask(MainActivity mainActivity) {
        this.kind = 0;
        this.target = mainActivity;
    }

    public ClearDataTask(DownloadsDatabase downloadsDatabase) {
        this.kind = 2;
        this.target = downloadsDatabase;
    }

    public ClearDataTask(HistoryDatabase historyDatabase) {
        this.kind = 3;
        this.target = historyDatabase;
    }

    public ClearDataTask(HistoryPageGenerator historyPageGenerator) {
        this.kind = 4;
        this.target = historyPageGenerator;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            MainActivity mainActivity = (MainActivity) this.target;
            // Kind 0 clears nothing. It copies the presenter's cookie setting into the global
            // CookieManager.
            CookieManager.getInstance().setAcceptCookie(mainActivity.presenter.isCookiesEnabled());
        } else if (kind == 1) {
            SQLiteDatabase database = ((BookmarkDatabase) target).getDatabase();
            // A null where clause deletes every row. The database handle is then closed.
            database.delete("bookmark", null, null);
            database.close();
        } else if (kind == 2) {
            SQLiteDatabase database = ((DownloadsDatabase) target).getDatabase();
            database.delete("download", null, null);
            database.close();
        } else if (kind == 3) {
            SQLiteDatabase database = ((HistoryDatabase) target).getDatabase();
            database.delete("history", null, null);
            database.close();
        } else {
            // Any other kind, which is 4, deletes history.html from the app's files directory. If
            // the file is missing, this step is skipped.
            File file = new File(((HistoryPageGenerator) target).context.getFilesDir(), "history.html");
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
