/*
 * Base for queue-fusing observers that also carry an atomic counter; offer always throws, so
 * values can never be pushed in through the queue interface.
 */
package app.rx.observers;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.operators.QueueDisposable;

public abstract class AtomicCounterObserver<T> extends AtomicInteger implements QueueDisposable<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
