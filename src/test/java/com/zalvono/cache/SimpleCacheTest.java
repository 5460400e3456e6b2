/*
 * Tests SimpleCache on one thread for set, get, contains and the copies that getAll and getAllKeys
 * return, then checks that concurrent writers and readers lose no entry.
 */
package com.zalvono.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

public class SimpleCacheTest {
  @Test
  public void storesReplacesAndCopies() {
    SimpleCache<String, String> cache = new SimpleCache<>();
    // set returns the value the key held before, or null when the key was absent, so the next call
    // returns 1.
    assertNull(cache.set("a", "1"));
    assertEquals("1", cache.set("a", "2"));
    cache.set("n", null);

    // A key stored with a null value is there; a missing key is not, and both get null.
    assertTrue(cache.contains("n"));
    assertFalse(cache.contains("missing"));
    assertNull(cache.get("missing"));
    assertEquals("2", cache.get("a"));

    // These results are taken before the replace, and the asserts below show they keep the old two
    // entries, a=2 and n=null, while the cache itself holds only b.
    List<String> values = cache.getAll();
    Set<String> keys = cache.getAllKeys();
    cache.replace(Map.of("b", "3"));
    assertEquals(2, values.size());
    assertEquals(Set.of("a", "n"), keys);
    assertEquals(List.of("3"), cache.getAll());
    assertEquals(Set.of("b"), cache.getAllKeys());
  }

  @Test
  @Timeout(value = 30, unit = TimeUnit.SECONDS)
  public void concurrentWritersLoseNoEntry() throws Exception {
    SimpleCache<Integer, Integer> cache = new SimpleCache<>();
    ExecutorService pool = Executors.newFixedThreadPool(8);
    List<Future<?>> tasks = new ArrayList<>();
    // Four writers fill the disjoint ranges 0 to 9,999 up to 30,000 to 39,999, so the cache should
    // end with 40,000 keys. Each writer is paired with a reader calling getAll and contains
    // meanwhile.
    for (int w = 0; w < 4; w++) {
      int base = w * 10_000;
      tasks.add(pool.submit(() -> {
        for (int i = base; i < base + 10_000; i++) {
          cache.set(i, i);
        }
      }));
      tasks.add(pool.submit(() -> {
        for (int i = 0; i < 2_000; i++) {
          cache.getAll();
          cache.contains(i);
        }
      }));
    }
    for (Future<?> task : tasks) {
      // get waits for the task and rethrows, wrapped, any exception the task threw, so a failing
      // writer or reader fails the test.
      task.get();
    }
    pool.shutdown();
    assertEquals(40_000, cache.getAllKeys().size());
  }
}
