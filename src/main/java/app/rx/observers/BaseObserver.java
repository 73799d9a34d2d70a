/*
 * Base for observers that sit between an upstream source and a downstream Observer and can fuse
 * queues. onSubscribe accepts one upstream, keeps it as a queue when it is a QueueDisposable, and
 * hands this object downstream. onError and onComplete pass at most one terminal event down,
 * guarded by done. requestFusion forwards requests to the upstream queue, while isEmpty and clear
 * use that queue directly.
 */
package app.rx.observers;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.operators.QueueDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public abstract class BaseObserver<T, R> implements Observer<T>, QueueDisposable<R> {

    public final Observer<? super R> downstream;

    /**
     * Set by the first terminal event; a later error goes to RxJavaPlugins instead of downstream.
     */
    public boolean done;

    /**
     * Fusion mode the upstream granted; stays 0 while none has been granted.
     */
    public int sourceMode;

    public QueueDisposable<T> queueFuseable;

    public Disposable upstreamDisposable;

    public BaseObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // validate rejects a second subscription, so a repeated call keeps the first upstream.
        if (DisposableHelper.validate(upstreamDisposable, d)) {
            upstreamDisposable = d;

            if (d instanceof QueueDisposable) {
                queueFuseable = (QueueDisposable<T>)d;
            }

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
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

    public final int requestFusion(int mode) {
        QueueDisposable<T> upstreamQueue = queueFuseable;
        // A mode with bit 4 set is not passed on to the upstream queue
        if (upstreamQueue != null && (mode & 4) == 0) {
            int grantedMode = upstreamQueue.requestFusion(mode);
            // A refusal (0) leaves sourceMode unchanged; for example, a request of 3 answered with
            // 1 stores and returns 1.
            if (grantedMode != 0) {
                sourceMode = grantedMode;
            }
            return grantedMode;
        }
        return 0;
    }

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
        // Relies on the queue stored by onSubscribe, so it is only meaningful once the upstream
        // was a QueueDisposable.
        return queueFuseable.isEmpty();
    }

    @Override
    public void clear() {
        queueFuseable.clear();
    }
}
