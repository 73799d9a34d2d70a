package app.rx.observers;

import androidx.lifecycle.c0_2;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.StreamObserver;
import app.rx.disposables.DisposableHandle;
import app.rx.disposables.DisposableReferences;
import app.rx.exceptions.CombinedException;
import app.rx.functions.ActionCallback;
import app.rx.functions.ValueConsumer;
import app.rx.plugins.RxHooks;

/**
 * Stream observer built from four callbacks. The reference holds the upstream handle, then
 * DISPOSED once terminated.
 */
public final class LambdaObserver<T> extends AtomicReference<DisposableHandle>
        implements StreamObserver<T>, DisposableHandle {

    public final ValueConsumer<? super T> onNextConsumer;

    public final ValueConsumer<? super Throwable> onErrorConsumer;

    public final ActionCallback onCompleteAction;

    public final ValueConsumer<? super DisposableHandle> onSubscribeConsumer;

    public LambdaObserver(ValueConsumer<? super T> onNextConsumer,
            ValueConsumer<? super Throwable> onErrorConsumer,
            ActionCallback onCompleteAction,
            ValueConsumer<? super DisposableHandle> onSubscribeConsumer) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeConsumer = onSubscribeConsumer;
    }

    @Override
    public void onSubscribe(DisposableHandle d) {
        // onSubscribeConsumer runs only if this was the first handle set.
        if (DisposableReferences.setOnce(this, d)) {
            try {
                // Receives this observer, not d, so the callback disposes through the observer.
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                c0_2.e(ex);
                // If the subscribe callback throws, upstream is cancelled and the failure is
                // delivered as an error.
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T t) {
        // Values that arrive after termination or disposal are dropped.
        if (!isDisposed()) {
            // A throwing onNext cancels upstream and turns the exception into the terminal error.
            try {
                onNextConsumer.accept(t);
            } catch (Throwable ex) {
                c0_2.e(ex);
                get().dispose();
                onError(ex);
            }
        }
    }

    public boolean isDisposed() {
        return get() == DisposableReferences.DISPOSED;
    }

    @Override
    public void onError(Throwable t) {
        // Only the first terminal event reaches a callback. A late error goes to the global hook
        // so it is not lost.
        if (!isDisposed()) {
            lazySet(DisposableReferences.DISPOSED);
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable ex) {
                c0_2.e(ex);
                RxHooks.onError(new CombinedException(t, ex));
            }
        } else {
            RxHooks.onError(t);
        }
    }

    @Override
    public void onComplete() {
        // A late completion is dropped silently.
        if (!isDisposed()) {
            lazySet(DisposableReferences.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                c0_2.e(ex);
                RxHooks.onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableReferences.dispose(this);
    }
}
