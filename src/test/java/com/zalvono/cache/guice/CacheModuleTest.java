/*
 * Checks the Guice wiring of CacheModule with three named loaders that share one SimpleCache and
 * two listeners that record what they see: the provider's names and lookups, the order of loaders
 * and listeners in reload, and how reload fails. JUnit builds a fresh instance for each test, so
 * each test gets its own injector and an empty seen list.
 */
package com.zalvono.cache.guice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;
import com.zalvono.cache.BaseCacheLoader;
import com.zalvono.cache.Cache;
import com.zalvono.cache.CacheListener;
import com.zalvono.cache.CacheLoaderProvider;
import com.zalvono.cache.CacheNotifier;
import com.zalvono.cache.SimpleCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class CacheModuleTest {
  /**
   * What the listeners saw, in order: each listener's name and the keys of the loaded cache.
   */
  private final List<String> seen = new ArrayList<>();

  private final Injector injector = Guice.createInjector(new CacheModule(), new AbstractModule() {
    @Override
    protected void configure() {
      // All three loaders get this same SimpleCache instance, so each load replaces what the
      // previous one wrote.
      bind(new TypeLiteral<Cache<String, String>>() {
      }).toInstance(new SimpleCache<>());
      // Each listener appends its label and the cache's keys, so seen records both which loader
      // ran and the order of the listeners.
      bind(new TypeLiteral<List<CacheListener<String, String>>>() {
      }).toInstance(List.of(cache -> seen.add("l1 " + cache.getAllKeys()), cache -> seen.add("l2 " + cache.getAllKeys())));
      CacheBinder.bindCacheLoader(binder(), "first", First.class);
      CacheBinder.bindCacheLoader(binder(), "second", Second.class);
      CacheBinder.bindCacheLoader(binder(), "broken", Broken.class);
    }
  });

  private final CacheNotifier notifier = injector.getInstance(CacheNotifier.class);

  @Test
  public void reloadLoadsEachNamedCacheThenTellsItsListeners() {
    CacheLoaderProvider provider = injector.getInstance(CacheLoaderProvider.class);
    assertEquals(Set.of("first", "second", "broken"), provider.names());
    assertInstanceOf(Second.class, provider.get("second"));
    // The provider answers an unknown name with null, whereas the notifier throws for it, as
    // reloadFailures shows.
    assertNull(provider.get("unknown"));

    // Loaders run in argument order, not binding order, and each load is followed by its listeners
    // in list order: Second fills the cache with the key Second, l1 and l2 record [Second], then
    // the same happens for First.
    notifier.reload("second", "first");
    assertEquals(List.of("l1 [Second]", "l2 [Second]", "l1 [First]", "l2 [First]"), seen);
  }

  @Test
  public void reloadFailures() {
    // A loader that throws stops its own listeners and the names after it.
    assertThrows(IllegalStateException.class, () -> notifier.reload("broken", "first"));
    RuntimeException unknown = assertThrows(RuntimeException.class, () -> notifier.reload("unknown"));
    assertEquals("No cache registered by name [unknown]", unknown.getMessage());
    // The cast makes the call pass a single null name.
    assertThrows(NullPointerException.class, () -> notifier.reload((String) null));
    notifier.reload();
    // The throwing loader kept First from running, and no call here reached a listener, so nothing
    // was recorded.
    assertTrue(seen.isEmpty());
  }

  @Test
  public void startsWithNoLoaderBound() {
    // With only CacheModule installed, the provider and notifier can still be injected; they just
    // know no names.
    Injector empty = Guice.createInjector(new CacheModule());
    assertTrue(empty.getInstance(CacheLoaderProvider.class).names().isEmpty());
    RuntimeException unknown = assertThrows(RuntimeException.class, () -> empty.getInstance(CacheNotifier.class).reload("x"));
    assertEquals("No cache registered by name [x]", unknown.getMessage());
  }

  /**
   * Replaces the cache with one entry named after its class, so the listeners show which loader ran.
   */
  static class First extends BaseCacheLoader<String, String> {
    private final Cache<String, String> cache;

    @Inject
    First(Cache<String, String> cache, List<CacheListener<String, String>> listeners) {
      super(listeners);
      this.cache = cache;
    }

    @Override
    protected Cache<String, String> resolveCache() {
      return cache;
    }

    @Override
    protected void internalLoad(Cache<String, String> cache) {
      // getClass() is the runtime class, so a Second instance writes the key Second while
      // inheriting this method.
      cache.replace(Map.of(getClass().getSimpleName(), "loaded"));
    }
  }

  static class Second extends First {
    @Inject
    Second(Cache<String, String> cache, List<CacheListener<String, String>> listeners) {
      super(cache, listeners);
    }
  }

  /**
   * Fails inside internalLoad, and the empty seen list in reloadFailures shows its listeners never
   * run.
   */
  static class Broken extends First {
    @Inject
    Broken(Cache<String, String> cache, List<CacheListener<String, String>> listeners) {
      super(cache, listeners);
    }

    @Override
    protected void internalLoad(Cache<String, String> cache) {
      throw new IllegalStateException("broken");
    }
  }
}
