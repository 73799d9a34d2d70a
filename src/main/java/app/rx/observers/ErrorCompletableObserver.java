/*
 * CompletableObserver with no callbacks. Completion only marks it disposed, while an error marks
 * it disposed and is reported to RxJavaPlugins wrapped in OnErrorNotImplementedException. The
 * upstream Disposable lives in the inherited AtomicReference; onSubscribe sets it once and dispose
 * disposes it.
 */
package app.rx.observers;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ErrorCompletableObserver extends AtomicReference<Disposable>
        implements CompletableObserver, Disposable {

    @Override
    public void onError(Throwable throwable) {
        lazySet(DisposableHelper.DISPOSED);

        RxJavaPlugins.onError(new OnErrorNotImplementedException(throwable));
    }

    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onSubscribe(Disposable d) {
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
