package com.zalvono.cache.guice;

import com.google.inject.Binder;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.zalvono.cache.CacheLoader;

/**
 * Handles binding Cache loaders.
 */
public class CacheBinder {
  /**
   * Binds a CacheLoader. The cache loader is registered using a named key. This allows the CacheNotifier to access different
   * caches by name.
   *
   * <h2>Examples</h2>
   * <p>
   * Binding
   * </p>
   * <pre>
   *   CacheBinder.bindCacheLoader(binder, "theNamedCache", MyCacheLoader.class);
   * </pre>
   * <p>
   * Execute the loader for the example binding above:
   * </p>
   * <pre>
   * CacheNotifier cacheNotifier = injector.getInstance(CacheNotifier.class);
   * cacheNotifier.reload("theNamedCache");
   * </pre>
   * <p>
   * Loading multiple caches with one call:
   * </p>
   * <pre>
   * CacheNotifier cacheNotifier = injector.getInstance(CacheNotifier.class);
   * cacheNotifier.reload("theNamedCache", "anotherNamedCache", "fooCache");
   * </pre>
   *
   * @param binder      The Guice module binder.
   * @param name        The name of the cache loader.
   * @param loaderClass The cache loader class. It is created by Guice, which injects its dependencies.
   */
  public static void bindCacheLoader(Binder binder, String name, Class<? extends CacheLoader<?, ?>> loaderClass) {
    // Only the class is stored here, and the provider creates the loader on lookup. Binding one
    // name twice makes injector creation fail.
    loaderTypes(binder).addBinding(name).toInstance(loaderClass);
  }

  /**
   * Declares the map of loader classes by name that DefaultCacheLoaderProvider is injected with.
   *
   * @param binder The Guice module binder.
   * @return The binder of that map.
   */
  static MapBinder<String, Class<? extends CacheLoader<?, ?>>> loaderTypes(Binder binder) {
    // Guice returns the same MapBinder for the same key and value types, so each call adds one
    // entry to the map injected into DefaultCacheLoaderProvider. The TypeLiterals keep the generic
    // Class type, which a class literal would erase.
    return MapBinder.newMapBinder(binder, new TypeLiteral<String>() {
    }, new TypeLiteral<Class<? extends CacheLoader<?, ?>>>() {
    });
  }
}
