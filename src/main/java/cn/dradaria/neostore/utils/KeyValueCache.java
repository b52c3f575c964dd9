package cn.dradaria.neostore.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * A process-wide in-memory map with no locking, lost when the process ends. getValue returns null
 * both for an absent key and for a stored null.
 */
public class KeyValueCache {

  private static final Map<String, String> cache = new HashMap<String, String>();

  /**
   * Get the Value of Specific CacheNode
   *
   * @param key Key Value
   * @return value String
   */
  public static String getValue(String key) {
    return cache.get(key);
  }

  /**
   * Add Value To Cache
   *
   * @param key the key
   * @param value the value
   */
  public static void putValue(String key, String value) {
    cache.put(key, value);
  }

  /**
   * Remove value from cache
   *
   * @param key the key
   */
  public static void removeValue(String key) {
    cache.remove(key);
  }

}
