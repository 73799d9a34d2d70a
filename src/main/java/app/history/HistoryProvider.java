/*
 * Holds the Application given at construction in a public final field; it has no other state or
 * behavior.
 */
package app.history;

import android.app.Application;

/**
 * Part of the ad-block chain; its role is not known from the tree.
 */
public final class HistoryProvider {
    public final Application application;

    public HistoryProvider(Application application) {
        this.application = application;
    }
}
