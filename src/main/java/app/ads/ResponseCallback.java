/*
 * Typed ResultFuture that StringRequest completes with the response string.
 */
package app.ads;

import adsdk.ResultFuture;

public final class ResponseCallback<T> extends ResultFuture<T> {}
