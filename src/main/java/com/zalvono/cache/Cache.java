package com.zalvono.cache;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A generic cache interface that is used to abstract away a cache engine. All of these operations must be Thread safe.
 */
public interface Cache<K, V> {
  /**
   * Checks if the cache contains the given key.
   *
   * @param key The key.
   * @return True if the cache has the key, false if not.
   * @see java.util.Map#containsKey(Object)
   */
  boolean contains(K key);

  /**
   * Gets the object from the cache that is associated with the given key.
   *
   * @param key The key.
   * @return The value or null;
   * @see java.util.Map#get(Object)
   */
  V get(K key);

  /**
   * Returns a list of the all the objects in the cache.
   *
   * @return The list of all the objects in the cache.
   */
  List<V> getAll();

  /**
   * Gets all of the keys currently in the cache.
   *
   * @return The keys in the cache.
   */
  Set<K> getAllKeys();

  /**
   * Replaces all the objects in the cache with the contents of the map.
   *
   * @param map The new cache contents.
   */
  void replace(Map<K, V> map);

  /**
   * Sets the given object into the cache with the given key.
   *
   * @param key The key.
   * @param value The value or null;
   * @return Returns the old value if there is one.
   * @see java.util.Map#put(Object, Object)
   */
  V set(K key, V value);
}
