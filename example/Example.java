import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;
import com.zalvono.cache.BaseCacheLoader;
import com.zalvono.cache.Cache;
import com.zalvono.cache.CacheListener;
import com.zalvono.cache.CacheNotifier;
import com.zalvono.cache.SimpleCache;
import com.zalvono.cache.guice.CacheBinder;
import com.zalvono.cache.guice.CacheModule;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The README's example: loads the properties file named on the command line into a cache bound under a name, and
 * prints each entry as key=value once the cache is loaded.
 */
public class Example {
  public static void main(String[] args) {
    Injector injector = Guice.createInjector(new CacheModule(), new AbstractModule() {
      @Override
      protected void configure() {
        bind(Path.class).toInstance(Path.of(args[0]));
        bind(new TypeLiteral<List<CacheListener<String, String>>>() {
        }).toInstance(List.of(new PrintingListener()));
        CacheBinder.bindCacheLoader(binder(), "properties", PropertiesLoader.class);
      }
    });
    injector.getInstance(CacheNotifier.class).reload("properties");
  }
}

/**
 * Fills a SimpleCache from the properties file that Guice hands it.
 */
class PropertiesLoader extends BaseCacheLoader<String, String> {
  private final Cache<String, String> cache = new SimpleCache<>();
  private final Path file;

  @Inject
  PropertiesLoader(Path file, List<CacheListener<String, String>> listeners) {
    super(listeners);
    this.file = file;
  }

  @Override
  protected Cache<String, String> resolveCache() {
    return cache;
  }

  @Override
  protected void internalLoad(Cache<String, String> cache) {
    Properties properties = new Properties();
    try (Reader reader = Files.newBufferedReader(file)) {
      properties.load(reader);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    Map<String, String> entries = new HashMap<>();
    for (String key : properties.stringPropertyNames()) {
      entries.put(key, properties.getProperty(key));
    }
    cache.replace(entries);
  }
}

/**
 * Prints the entries of a loaded cache, sorted by key.
 */
class PrintingListener implements CacheListener<String, String> {
  @Override
  public void onCacheLoad(Cache<String, String> cache) {
    for (String key : new TreeSet<>(cache.getAllKeys())) {
      System.out.println(key + "=" + cache.get(key));
    }
  }
}
