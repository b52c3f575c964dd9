/*
 * Pairs a cached value with the millisecond instant at which it expires.
 */
package io.mimi.sdk.core.internal.api.dns.cache

internal data class CacheEntry<T>(val value: T, val expiryInstantMillis: Long)
