// Stand-in for the Google measurement SDK internals (not served on any registry here): the upload queue database.
package measurement;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class MeasurementDatabase {
    public MeasurementService owner;
    public SQLiteDatabase database;

    public SQLiteDatabase getWritableDatabase() {
        return database;
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public void markForRetry(List rowIds) {
    }
}
