package com.zalvono.cache;

import com.google.inject.Inject;

import java.util.Objects;

/**
 * Default implementation of the cache notifier.
 */
public class DefaultCacheNotifier implements CacheNotifier {
  private final CacheLoaderProvider provider;

  /**
   * Construct a new instance of this class.
   *
   * @param provider The cache loader provider to use.
   */
  @Inject
  public DefaultCacheNotifier(CacheLoaderProvider provider) {
    this.provider = provider;
  }

  @Override
  public void reload(String name) {
    // A null name fails with a NullPointerException before the lookup.
    Objects.requireNonNull(name);
    // Look up the cacher
    CacheLoader<?, ?> cacher = provider.get(name);
    if (cacher == null) {
      // Unlike the provider, which returns null, an unregistered name is an error here.
      throw new RuntimeException("No cache registered by name [" + name + "]");
    }

    // Tell the cacher to update the runtime cache
    cacher.load();
  }
}
