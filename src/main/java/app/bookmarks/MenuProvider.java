/*
 * Holds the HistoryProvider given at construction in a public final field; it has no other state
 * or behavior.
 */
package app.bookmarks;

import app.history.HistoryProvider;

/**
 * Part of the ad-block chain; its role is not known from the tree.
 */
public final class MenuProvider {
    public final HistoryProvider historyProvider;

    public MenuProvider(HistoryProvider historyProvider) {
        this.historyProvider = historyProvider;
    }
}
