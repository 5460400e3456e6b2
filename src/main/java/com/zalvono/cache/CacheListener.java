package com.zalvono.cache;

/**
 * This interface provides an API to allow a listener to receive notification when a cache has been loaded.
 */
public interface CacheListener<K, V> {
  /**
   * This method is called after the cache has been loaded.
   *
   * @param cache The cache.
   */
  void onCacheLoad(Cache<K, V> cache);
}
