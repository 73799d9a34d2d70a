// Stand-in for the Google Mobile Ads SDK (not served on any registry here): a result that arrives later.
package adsdk;

import java.util.concurrent.Future;

public interface PendingResult<T> extends Future<T> {
}
