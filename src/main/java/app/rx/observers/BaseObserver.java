package app.rx.observers;

import app.rx.StreamObserver;
import app.rx.disposables.DisposableHandle;
import app.rx.disposables.DisposableReferences;
import app.rx.fusion.FusedQueue;
import app.rx.plugins.RxHooks;

/**
 * Base for operators between an upstream of T and a downstream of R. It also serves as the
 * downstream's fused queue.
 */
public abstract class BaseObserver<T, R> implements StreamObserver<T>, FusedQueue<R> {

    public final StreamObserver<? super R> downstream;

    public boolean done;

    public int sourceMode;

    public FusedQueue<T> queueFuseable;

    public DisposableHandle upstreamDisposable;

    public BaseObserver(StreamObserver<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(DisposableHandle d) {
        // Proceeds only when validate accepts d against the current upstream handle.
        if (DisposableReferences.validate(upstreamDisposable, d)) {
            upstreamDisposable = d;

            // Keeps the upstream queue when it supports fusion, so requestFusion can negotiate
            // with it.
            if (d instanceof FusedQueue) {
                queueFuseable = (FusedQueue<T>)d;
            }

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // A second error goes to the global hook instead, because downstream must see at most one
        // terminal event.
        if (done) {
            RxHooks.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    /**
     * Returns 0 when there is no fusable upstream or bit 4 is set. A nonzero result is also stored
     * in sourceMode.
     */
    public final int requestFusion(int mode) {
        FusedQueue<T> qs = queueFuseable;
        // A mode with bit 4 set is not passed on to the upstream queue
        if (qs != null && (mode & 4) == 0) {
            int m = qs.negotiateFusion(mode);
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    /**
     * Fused consumers only take values out; nothing is ever pushed in through offer.
     */
    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void dispose() {
        upstreamDisposable.dispose();
    }

    @Override
    public boolean isEmpty() {
        return queueFuseable.isEmpty();
    }

    @Override
    public void clear() {
        queueFuseable.clear();
    }
}
