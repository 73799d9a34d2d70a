package app.rx.observers;

import androidx.lifecycle.c0_2;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.CompletionObserver;
import app.rx.disposables.DisposableHandle;
import app.rx.disposables.DisposableReferences;
import app.rx.exceptions.ErrorNotHandledException;
import app.rx.functions.ActionCallback;
import app.rx.functions.ValueConsumer;
import app.rx.plugins.RxHooks;

/**
 * Completable observer driven by callbacks. The reference itself holds the upstream handle, and
 * holds DISPOSED after a terminal event.
 */
public final class CallbackCompletableObserver extends AtomicReference<DisposableHandle>
        implements CompletionObserver, DisposableHandle, ValueConsumer<Throwable> {

    public final ValueConsumer<? super Throwable> onErrorConsumer;

    public final ActionCallback onCompleteAction;

    /**
     * With no error callback, this instance is the error consumer, so errors reach accept below.
     */
    public CallbackCompletableObserver(ActionCallback onCompleteAction) {
        this.onErrorConsumer = this;
        this.onCompleteAction = onCompleteAction;
    }

    public CallbackCompletableObserver(ValueConsumer<? super Throwable> onErrorConsumer,
            ActionCallback onCompleteAction) {
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
    }

    @Override
    public void accept(Throwable throwable) {
        // An error with no handler goes to the global hook, wrapped as not handled.
        RxHooks.onError(new ErrorNotHandledException(throwable));
    }

    @Override
    public void onError(Throwable t) {
        try {
            onErrorConsumer.accept(t);
        } catch (Throwable ex) {
            // Exceptions thrown by the callback have no downstream to go to, so they are sent to
            // the global hook.
            c0_2.e(ex);
            RxHooks.onError(ex);
        }
        // Set after the callback, even when it threw, so the observer always ends up marked
        // finished.
        lazySet(DisposableReferences.DISPOSED);
    }

    @Override
    public void onComplete() {
        try {
            onCompleteAction.run();
        } catch (Throwable ex) {
            c0_2.e(ex);
            RxHooks.onError(ex);
        }
        lazySet(DisposableReferences.DISPOSED);
    }

    @Override
    public void onSubscribe(DisposableHandle d) {
        DisposableReferences.setOnce(this, d);
    }

    @Override
    public void dispose() {
        DisposableReferences.dispose(this);
    }
}
