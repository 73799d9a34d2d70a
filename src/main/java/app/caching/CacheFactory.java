package app.caching;

import android.content.ContentValues;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * The downloads database as other parts see it.
 */
public interface CacheFactory {
    /** Every download, newest first, each as its row (url, title, size). */
    Single<List<ContentValues>> getAllDownloads();
}
