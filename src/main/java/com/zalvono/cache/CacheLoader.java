package com.zalvono.cache;

/**
 * Provides an interface for a class that is responsible for loading a cache.
 */
public interface CacheLoader<K, V> {
  /**
   * The load method should load the cache. This method should also handle any other operations that should be performed
   * when the cache is loaded (such as calling listeners).
   */
  void load();
}
