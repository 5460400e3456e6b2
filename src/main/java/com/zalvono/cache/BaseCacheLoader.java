package com.zalvono.cache;

import java.util.List;

/**
 * Base class for cache loaders that notifies the list of registered listeners (which are injected by Guice) after a cache
 * is loaded. As the name suggests, this is only a base class. You are free to create a CacheLoader yourself that just
 * respects the CacheListener list if you wish as well.
 */
public abstract class BaseCacheLoader<K, V> implements CacheLoader<K, V> {
  /**
   * Iterated on every load, in list order. An empty list means load only fills the cache.
   */
  private final List<CacheListener<K, V>> listeners;

  /**
   * Constructor with a list of listeners that will be notified after a cache is loaded.
   *
   * @param listeners The list of listeners that will be notified after a cache has been loaded.
   */
  protected BaseCacheLoader(List<CacheListener<K, V>> listeners) {
    // A null list makes load throw a NullPointerException, but only after internalLoad has already
    // run.
    this.listeners = listeners;
  }

  /**
   * Loads the cache using the internalLoad method that is implemented by a sub-class. Then notifies all the registered
   * listeners with the cache.
   */
  @Override
  public void load() {
    // Resolve the cache
    Cache<K, V> cache = resolveCache();

    // Call the load method to load the cache
    internalLoad(cache);

    // Inform the listeners that the cache has been loaded
    for (CacheListener<K, V> cacheListener : listeners) {
      // Listeners run only after internalLoad returns. An exception from internalLoad or from any
      // listener stops the remaining listeners from being notified.
      cacheListener.onCacheLoad(cache);
    }
  }

  /**
   * Resolves the cache. Subclasses can implement this method with their own caching strategy and/or via injection.
   *
   * @return The resolved Cache instance.
   */
  protected abstract Cache<K, V> resolveCache();

  /**
   * This method should handle the internal loading of the cache. How the cache is loaded is entirely up to the sub-class
   * implementation. This method gets wrapped with a public load method.
   *
   * @param cache The cache to load.
   */
  protected abstract void internalLoad(Cache<K, V> cache);
}
