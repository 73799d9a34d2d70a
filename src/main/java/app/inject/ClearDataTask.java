/*
 * Wraps one of five targets in an RxJava Action whose run either wipes stored data or, for the
 * activity, applies the cookie preference. run casts target back according to kind, so the kind
 * each constructor sets must match the cast in its branch. Each database branch deletes every row
 * of one table and then closes the database it obtained.
 */
package app.inject;

import android.database.sqlite.SQLiteDatabase;
import android.webkit.CookieManager;

import app.caching.CacheFactoryImpl;
import app.client.Client;
import app.cookies.CookieStore;
import app.useragent.UserAgent;

import com.bririro.proxy.MainActivity;

import io.reactivex.rxjava3.functions.Action;

import java.io.File;

/**
 * One Action serving several targets. The constructor sets kind, and run performs the action for
 * that kind.
 */
public final class ClearDataTask implements Action {
    /**
     * 0 is the activity, 1 the bookmark table, 2 the download table, 3 the history table and 4 the
     * history page file.
     */
    public final int kind;
    public final Object target;

    public ClearDataTask(UserAgent bookmarkDatabase) {
        this.kind = 1;
        this.target = bookmarkDatabase;
    }

    public ClearDataTask(MainActivity mainActivity) {
        this.kind = 0;
        this.target = mainActivity;
    }

    public ClearDataTask(CacheFactoryImpl downloadsDatabase) {
        this.kind = 2;
        this.target = downloadsDatabase;
    }

    public ClearDataTask(CookieStore historyDatabase) {
        this.kind = 3;
        this.target = historyDatabase;
    }

    public ClearDataTask(Client historyPageGenerator) {
        this.kind = 4;
        this.target = historyPageGenerator;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            MainActivity mainActivity = (MainActivity) this.target;
            // Kind 0 clears nothing. It copies the cookie preference into the global
            // CookieManager.
            CookieManager.getInstance().setAcceptCookie(mainActivity.preferenceManager.isCookiesEnabled());
        } else if (kind == 1) {
            SQLiteDatabase database = ((UserAgent) target).getDatabase();
            // A null where clause and null arguments make delete remove every row of the table.
            database.delete("bookmark", null, null);
            database.close();
        } else if (kind == 2) {
            SQLiteDatabase database = ((CacheFactoryImpl) target).getDatabase();
            database.delete("download", null, null);
            database.close();
        } else if (kind == 3) {
            SQLiteDatabase database = ((CookieStore) target).getDatabase();
            database.delete("history", null, null);
            database.close();
        } else {
            // Any kind other than 0 to 3 lands here, so target must be a Client; if the file does
            // not exist, nothing is deleted.
            File file = new File(((Client) target).context.getFilesDir(), "history.html");
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
