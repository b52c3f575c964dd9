package io.mimi.sdk.core.internal.api.dns.cache

/**
 * Holds one value of T: getItem takes no key, and null means no item is available.
 */
interface ExpiringCache<T> {

    val item: T?

    fun put(item: T, expiration: Long)

    fun clear()
}
