package app.cache.key;

/**
 * An event of the cache a CacheListener is told of.
 */
public interface CacheEvent {
}
