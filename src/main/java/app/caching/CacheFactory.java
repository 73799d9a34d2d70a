package app.caching;

/**
 * The downloads database as other parts see it.
 */
public interface CacheFactory {
}
