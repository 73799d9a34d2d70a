package app.rx.observers;

import androidx.lifecycle.c0_2;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.SingleResultObserver;
import app.rx.disposables.DisposableHandle;
import app.rx.disposables.DisposableReferences;
import app.rx.exceptions.CombinedException;
import app.rx.functions.ValueConsumer;
import app.rx.plugins.RxHooks;

/**
 * Single-value observer that forwards success and error to two separate callbacks.
 */
public final class CallbackObserver<T> extends AtomicReference<DisposableHandle>
        implements SingleResultObserver<T>, DisposableHandle {

    public final ValueConsumer<? super T> onNextConsumer;

    public final ValueConsumer<? super Throwable> onErrorConsumer;

    public CallbackObserver(ValueConsumer<? super T> onNextConsumer,
            ValueConsumer<? super Throwable> onErrorConsumer) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
    }

    @Override
    public void onError(Throwable t) {
        // Marked disposed before the callback runs.
        lazySet(DisposableReferences.DISPOSED);
        try {
            onErrorConsumer.accept(t);
        } catch (Throwable ex) {
            c0_2.e(ex);
            // The original error and the callback's failure are reported together.
            RxHooks.onError(new CombinedException(t, ex));
        }
    }

    @Override
    public void onSubscribe(DisposableHandle d) {
        DisposableReferences.setOnce(this, d);
    }

    @Override
    public void onSuccess(T t) {
        lazySet(DisposableReferences.DISPOSED);
        try {
            onNextConsumer.accept(t);
        } catch (Throwable ex) {
            // A failing success callback does not reach onErrorConsumer. Its exception goes only
            // to the global hook.
            c0_2.e(ex);
            RxHooks.onError(ex);
        }
    }

    @Override
    public void dispose() {
        DisposableReferences.dispose(this);
    }
}
