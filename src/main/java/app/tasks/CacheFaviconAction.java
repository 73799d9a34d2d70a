/*
 * Serves two roles through three Object fields, and the constructor used decides what they hold.
 * The first constructor stores a URL, a ProxyRouter and a bitmap, so that run, as an Rx Action,
 * caches that favicon. The second stores an event store, a list and a record for the
 * EventStore.Transform side.
 */
package app.tasks;

import android.graphics.Bitmap;

import app.routing.ProxyRouter;

import events.EventRecord;

import io.reactivex.rxjava3.functions.Action;

import java.util.List;

import store.EventStore;

/**
 * Two merged lambdas. Built with a URL it saves that page's favicon into the favicon cache; built
 * with an event store (a datatransport SDK lambda, never built in the tree) it reads event rows.
 */
public final class CacheFaviconAction implements Action, EventStore.Transform {
    public final Object first;
    public final Object second;
    public final Object third;

    public CacheFaviconAction(String url, ProxyRouter faviconModel, Bitmap bitmap) {
        first = url;
        second = faviconModel;
        third = bitmap;
    }

    public CacheFaviconAction(EventStore eventStore, List events, EventRecord record) {
        first = eventStore;
        second = events;
        third = record;
    }

    /**
     * The casts assume the first constructor; with fields from the second constructor, run throws
     * ClassCastException.
     */
    @Override
    public void run() throws Exception {
        ((ProxyRouter) second).cacheFaviconForUrl((Bitmap) third, (String) first);
    }

    /** The SDK's event-row reader, which only its own event store runs. */
    @Override
    public Object apply(Object cursor) {
        return null;
    }
}
