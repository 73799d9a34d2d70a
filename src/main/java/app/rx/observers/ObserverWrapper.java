package app.rx.observers;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.SingleResultObserver;
import app.rx.disposables.DisposableHandle;
import app.rx.disposables.DisposableReferences;

/**
 * Forwards results to downstream and stores its handle in a reference shared with the owner.
 */
public final class ObserverWrapper<T> implements SingleResultObserver<T> {

    public final AtomicReference<DisposableHandle> upstream;

    public final SingleResultObserver<? super T> downstream;

    public ObserverWrapper(AtomicReference<DisposableHandle> upstream, SingleResultObserver<? super T> downstream) {
        this.upstream = upstream;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(DisposableHandle d) {
        // Overwrites whatever handle is stored, so a later subscription takes over the same
        // reference.
        DisposableReferences.replace(upstream, d);
    }

    @Override
    public void onSuccess(T t) {
        downstream.onSuccess(t);
    }

    @Override
    public void onError(Throwable t) {
        downstream.onError(t);
    }
}
