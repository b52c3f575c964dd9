/*
 * Wraps an access-ordered LinkedHashMap, so get and put move a key to the end and entries() runs
 * from least to most recently used. Nothing is ever evicted.
 */
package app.util3

class LruMap<K : Any, V : Any>(
    initialCapacity: Int = 16,
    loadFactor: Float = 0.75f
) {
    constructor(original: LruMap<out K, V>) : this() {
        for (entry in original.entries())
            put(entry.key, entry.value)
    }

    private val map = LinkedHashMap<K, V>(initialCapacity, loadFactor, true)

    fun entries() = map.entries
    fun isEmpty() = map.isEmpty()

    fun get(key: K): V? = map[key]
    fun put(key: K, value: V): V? = map.put(key, value)

    fun remove(key: K): V? = map.remove(key)
}
