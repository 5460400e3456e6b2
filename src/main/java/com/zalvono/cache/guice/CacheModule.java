package com.zalvono.cache.guice;

import com.google.inject.AbstractModule;
import com.zalvono.cache.CacheLoaderProvider;
import com.zalvono.cache.DefaultCacheLoaderProvider;

/**
 * Main Guice module for binding a CacheLoaderProvider that allows you to access cache loaders that have been bound.
 */
public class CacheModule extends AbstractModule {
  @Override
  protected void configure() {
    // Built as soon as the injector is created, so the bound loader map is resolved at startup.
    bind(CacheLoaderProvider.class).to(DefaultCacheLoaderProvider.class).asEagerSingleton();
  }
}
