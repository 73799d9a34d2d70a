package app.defaults;

import app.cache.ResponseCache;

/**
 * Handed to outside callers only; nothing in the tree calls it.
 */
public final class ResponseCacheImpl implements ResponseCache {
}
