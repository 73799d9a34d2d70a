/*
 * Builds, when called, an OkHttp client backed by a disk cache in the app's cache directory, with
 * a network interceptor that fixes each response's cache lifetime.
 */
package app.network;

import android.app.Application;

import okhttp3.OkHttpClient;
import okhttp3.Cache;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Builds an HTTP client with a 1 MiB disk cache whose responses are kept for one day.
 */
public final class CacheClientCallable implements Callable {
  public final Application application;
  public final NetworkModule owner;

  public CacheClientCallable(Application application, NetworkModule owner) {
    this.application = application;
    this.owner = owner;
  }

  @Override
  public final Object call() {
    Application application = this.application;
    NetworkModule owner = this.owner;
    // One day is 86400 seconds, used as both max-age and max-stale.
    long maxAgeSeconds = TimeUnit.DAYS.toSeconds(1L);
    File cacheDir = application.getCacheDir();
    File responseCacheDir = new File(cacheDir, "suggestion_responses");
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    Cache cache = new Cache(responseCacheDir, 1048576L);
    builder.cache(cache);
    CacheControlInterceptor interceptor = new CacheControlInterceptor(maxAgeSeconds);
    // As a network interceptor it rewrites the header before the cache decides whether to store
    // the response.
    builder.addNetworkInterceptor(interceptor);
    return new OkHttpClient(builder);
  }
}
