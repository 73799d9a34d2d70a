/*
 * SingleObserver that forwards success and error unchanged to a downstream observer and stores
 * each incoming Disposable in an AtomicReference supplied by the caller. replace swaps in the new
 * Disposable without disposing the old one, and it disposes the new one if the reference is
 * already disposed.
 */
package app.rx.observers;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class ObserverWrapper<T> implements SingleObserver<T> {

    public final AtomicReference<Disposable> upstream;

    public final SingleObserver<? super T> downstream;

    public ObserverWrapper(AtomicReference<Disposable> upstream, SingleObserver<? super T> downstream) {
        this.upstream = upstream;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.replace(upstream, d);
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
