/*
 * Keeps entries in a HashMap guarded by a read-write lock, held for each try block: lookups and
 * listings take the read lock, while set and replace take the write lock.
 */
package com.zalvono.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages a simple cache.
 */
public class SimpleCache<K, V> implements Cache<K, V> {
  protected final Map<K, V> cache = new HashMap<>();
  protected final CloseableReentrantReadWriteLock lock = new CloseableReentrantReadWriteLock();

  @Override
  public boolean contains(K key) {
    try (CloseableReentrantReadWriteLock.CloseableLock ignore = lock.openRead()) {
      return cache.containsKey(key);
    }
  }

  @Override
  public V get(K key) {
    try (CloseableReentrantReadWriteLock.CloseableLock ignore = lock.openRead()) {
      return cache.get(key);
    }
  }

  @Override
  public List<V> getAll() {
    try (CloseableReentrantReadWriteLock.CloseableLock ignore = lock.openRead()) {
      // The values are copied while the read lock is held, so callers can iterate the returned
      // list without seeing or racing later writes.
      return new ArrayList<>(cache.values());
    }
  }

  @Override
  public Set<K> getAllKeys() {
    try (CloseableReentrantReadWriteLock.CloseableLock ignore = lock.openRead()) {
      return new HashSet<>(cache.keySet());
    }
  }

  @Override
  public void replace(Map<K, V> map) {
    // Clear and putAll share one write lock, so readers see either the old contents or the new
    // ones, never an empty or half-filled map.
    try (CloseableReentrantReadWriteLock.CloseableLock ignore = lock.openWrite()) {
      cache.clear();
      cache.putAll(map);
    }
  }

  @Override
  public V set(K key, V value) {
    try (CloseableReentrantReadWriteLock.CloseableLock ignore = lock.openWrite()) {
      return cache.put(key, value);
    }
  }
}
