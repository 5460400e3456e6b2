package com.zalvono.cache.guice;

import com.google.inject.AbstractModule;
import com.zalvono.cache.CacheLoaderProvider;
import com.zalvono.cache.CacheNotifier;
import com.zalvono.cache.DefaultCacheLoaderProvider;
import com.zalvono.cache.DefaultCacheNotifier;

/**
 * Main Guice module for binding a CacheLoaderProvider that allows you to access cache loaders that have been bound, and
 * the CacheNotifier that reloads them by name.
 */
public class CacheModule extends AbstractModule {
  @Override
  protected void configure() {
    // Declares the loader map even where no loader is bound, so that the injector starts empty.
    CacheBinder.loaderTypes(binder());
    // Built as soon as the injector is created, so the bound loader map is resolved at startup.
    bind(CacheLoaderProvider.class).to(DefaultCacheLoaderProvider.class).asEagerSingleton();
    bind(CacheNotifier.class).to(DefaultCacheNotifier.class);
  }
}
