package com.zalvono.cache;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.Map;
import java.util.Set;

/**
 * Implementation of the cache loader provider interface that allows you to get a cache loader by name.
 */
public class DefaultCacheLoaderProvider implements CacheLoaderProvider {
  private final Injector injector;
  /**
   * Keys are the names used in CacheBinder.bindCacheLoader, and values are the loader classes
   * bound to them.
   */
  private final Map<String, Class<? extends CacheLoader<?, ?>>> loaderTypes;

  /**
   * Construct a new instance of this class.
   *
   * @param injector    The Guice injector.
   * @param loaderTypes The cache loader types.
   */
  @Inject
  public DefaultCacheLoaderProvider(Injector injector, Map<String, Class<? extends CacheLoader<?, ?>>> loaderTypes) {
    this.injector = injector;
    this.loaderTypes = loaderTypes;
  }

  /**
   * Retrieve a CacheLoader by the name it was bound with, creating it through the Guice injector.
   *
   * @param name The name of the cache loader.
   * @param <K>  The type of the Key.
   * @param <V>  The type that the Cache stores.
   * @return The cache loader or null if one could not be resolved.
   */
  @Override
  public <K, V> CacheLoader<K, V> get(String name) {
    Class<? extends CacheLoader<?, ?>> cacherType = loaderTypes.get(name);
    // An unknown name gives null rather than an exception.
    if (cacherType == null) {
      return null;
    }

    // Unchecked cast: K and V are not verified against the loader's real types, so a wrong choice
    // surfaces later as a ClassCastException. Guice builds a new instance on each call unless the
    // loader class is scoped.
    return (CacheLoader<K, V>) injector.getInstance(cacherType);
  }

  /**
   * Returns the available cache names.
   *
   * @return A set of cache names.
   */
  @Override
  public Set<String> names() {
    return loaderTypes.keySet();
  }
}
