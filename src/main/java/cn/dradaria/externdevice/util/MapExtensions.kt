/*
 * Chainable map helpers: each writes into the receiver and returns it, and a null map given to
 * putAllEntries adds nothing.
 */
package cn.dradaria.externdevice.util

fun MutableMap<String, Any>.putEntry(k: String, v: Any) : MutableMap<String, Any> {
    put(k, v)
    return this
}

fun MutableMap<String, Any>.putAllEntries(map1: Map<String, Any>?) : MutableMap<String, Any> {
   map1?.let { putAll(it) }
    return this
}
