package io.mimi.sdk.core.internal.api.dns.cache

/**
 * Holds one stored item.
 */
internal interface StorageBroker<T> {
    var item: T?
    fun clear()
}
