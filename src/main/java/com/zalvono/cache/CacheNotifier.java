package com.zalvono.cache;

/**
 * Triggers the reload of caches by name.
 */
public interface CacheNotifier {
  /**
   * This method notifies that the given caches should be updated, by reloading each of them in turn.
   *
   * @param names The name or names of the caches that should be updated.
   */
  default void reload(String... names) {
    // Names are reloaded in the given order, and an empty array does nothing. If one reload
    // throws, the later names are not reloaded.
    for (String name : names) {
      reload(name);
    }
  }

  /**
   * Reloads the cache registered under the given name.
   *
   * @param name The name of the cache.
   */
  void reload(String name);
}
