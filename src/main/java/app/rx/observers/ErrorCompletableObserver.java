package app.rx.observers;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.CompletionObserver;
import app.rx.disposables.DisposableHandle;
import app.rx.disposables.DisposableReferences;
import app.rx.exceptions.ErrorNotHandledException;
import app.rx.plugins.RxHooks;

/**
 * Completable observer that ignores completion and sends errors to the global hook as unhandled.
 */
public final class ErrorCompletableObserver extends AtomicReference<DisposableHandle>
        implements CompletionObserver, DisposableHandle {

    @Override
    public void onError(Throwable throwable) {
        // Marked finished first, dropping the upstream handle before the error is reported.
        lazySet(DisposableReferences.DISPOSED);

        RxHooks.onError(new ErrorNotHandledException(throwable));
    }

    @Override
    public void onComplete() {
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
