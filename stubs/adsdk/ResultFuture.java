// Stand-in for the Google Mobile Ads SDK (not served on any registry here): a settable future.
package adsdk;

import java.util.concurrent.CompletableFuture;

public class ResultFuture<T> extends CompletableFuture<T> implements PendingResult<T> {
    public boolean set(T value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
