/*
 * Wraps a Context in a final field set once by the constructor.
 */
package app.storage;

import android.content.Context;

/**
 * Holds the application context for the preference stores.
 */
public final class Storage {
    public final Context context;

    public Storage(Context context) {
        this.context = context;
    }
}
