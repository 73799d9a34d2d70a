package app.defaults;

import app.cache.CacheStore;

/**
 * Handed to outside callers only; nothing in the tree calls it.
 */
public final class CacheStoreImpl implements CacheStore {
}
