package com.zalvono.cache;

import java.util.Set;

/**
 * This interface provides methods to access the cache loaders by name.
 */
public interface CacheLoaderProvider {
  /**
   * Returns the cache loader registered under the given name.
   *
   * @param name The cache name.
   * @return The cache loader or null if none is registered.
   */
  <K, V> CacheLoader<K, V> get(String name);

  /**
   * Returns the available cache names.
   *
   * @return A set of cache names.
   */
  Set<String> names();
}
