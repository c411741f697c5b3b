/*
 * Callbacks for cache events: hits, misses, puts, evictions, removals, updates and trims each
 * receive an event object, while a clear result takes none.
 */
package app.cache.key;

public interface CacheListener {

	/**
	 * Reasons why a cache entry may be evicted.
	 */
	public enum EvictionReason {
		CACHE_FULL,
		CONTENT_STALE,
		USER_FORCED,
		CACHE_MANAGER_TRIMMED
	}

	void onCacheHit(CacheEvent event);

	void onCacheMiss(CacheEvent event);

	void onCacheClearResult();

	void onCachePut(CacheEvent event);

	void onCacheEvicted(CacheEvent event);

	void onCacheRemove(CacheEvent event);

	void onCacheUpdated(CacheEvent event);

	void onCacheTrimmed(CacheEvent event);
}
