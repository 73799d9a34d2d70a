/*
 * CompletableObserver that runs an Action on completion and a Consumer on error. Both callbacks
 * are guarded, so a non-fatal exception goes to RxJavaPlugins instead of propagating upward. The
 * upstream Disposable sits in the inherited AtomicReference: onSubscribe stores it once, dispose
 * disposes it, and each terminal event replaces it with the DISPOSED marker after its callback has
 * run.
 */
package app.rx.observers;

import io.reactivex.rxjava3.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class CallbackCompletableObserver extends AtomicReference<Disposable>
        implements CompletableObserver, Disposable, Consumer<Throwable> {

    public final Consumer<? super Throwable> onErrorConsumer;

    public final Action onCompleteAction;

    /**
     * With no error consumer, this object handles errors itself through accept, which reports them
     * wrapped in OnErrorNotImplementedException.
     */
    public CallbackCompletableObserver(Action onCompleteAction) {
        this.onErrorConsumer = this;
        this.onCompleteAction = onCompleteAction;
    }

    public CallbackCompletableObserver(Consumer<? super Throwable> onErrorConsumer,
            Action onCompleteAction) {
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
    }

    @Override
    public void accept(Throwable throwable) {
        RxJavaPlugins.onError(new OnErrorNotImplementedException(throwable));
    }

    @Override
    public void onError(Throwable t) {
        try {
            onErrorConsumer.accept(t);
        } catch (Throwable ex) {
            // Fatal errors are rethrown; other errors are reported, and the marker below is still
            // set.
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onComplete() {
        try {
            onCompleteAction.run();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A second Disposable is disposed instead of being stored.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
