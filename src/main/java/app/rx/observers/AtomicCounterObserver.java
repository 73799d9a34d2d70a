package app.rx.observers;

import java.util.concurrent.atomic.AtomicInteger;

import app.rx.fusion.FusedQueue;

/**
 * Counter state comes from AtomicInteger. offer is never supported.
 */
public abstract class AtomicCounterObserver<T> extends AtomicInteger implements FusedQueue<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
