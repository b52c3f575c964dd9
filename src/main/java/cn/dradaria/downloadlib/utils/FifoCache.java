/*
 * Bounded string-keyed cache that evicts the oldest inserted key once the capacity is reached. The
 * keys queue records insertion order and the map holds the values. put and remove are synchronized
 * so the two stay in step, while reads go straight to the concurrent map.
 */
package cn.dradaria.downloadlib.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class FifoCache<T> {
    private BlockingQueue<String> keys = new LinkedBlockingQueue<String>();
    private Map<String, T> cache = new ConcurrentHashMap<String, T>();

    private int capacity;

    public FifoCache(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Replacing the value of an existing key keeps that key's original place in the queue, so an
     * update never delays its eviction. With capacity 2, putting a, then b, then c evicts a.
     */
    public synchronized void put(String key, T value) {
        if (cache.containsKey(key)) {
            cache.put(key, value);
        } else {
            if (keys.size() >= capacity) {
                String oldKey = keys.poll();
                cache.remove(oldKey);
            }
            cache.put(key, value);
            keys.add(key);
        }
    }

    public boolean containsKey(String key) {
        return cache.containsKey(key);
    }

    /**
     * Returns a copy in insertion order, oldest first; later puts and removes do not change it.
     */
    public List<String> getKeys() {
        return Arrays.asList(keys.toArray(new String[0]));
    }

    public int size(){
        return cache.size();
    }

    /**
     * Get the specific value.
     */
    public T get(String key) {
        return cache.get(key);
    }

    public synchronized void remove(String key) {
        cache.remove(key);
        keys.remove(key);
    }
}
