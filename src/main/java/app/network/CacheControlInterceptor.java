package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Rewrites the cache-control header of every response so it can be cached for the given number of seconds.
 */
public final class CacheControlInterceptor implements Interceptor {
  public final long maxAgeSeconds;

  public CacheControlInterceptor(long maxAgeSeconds) {
    this.maxAgeSeconds = maxAgeSeconds;
  }

  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    long maxAge = maxAgeSeconds;
    // Both max-age and max-stale take the same value, so 86400 gives "max-age=86400,
    // max-stale=86400".
    return chain.proceed(chain.request()).newBuilder()
        .header("cache-control", "max-age=" + maxAge + ", max-stale=" + maxAge)
        .build();
  }
}
