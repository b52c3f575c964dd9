/*
 * Holds one value with an expiry instant in a StorageBroker and treats it as absent once the
 * TimeProvider clock reaches that instant. Reading item checks the expiry, deletes an expired
 * entry from storage and logs a hit or miss; put overwrites any earlier entry.
 */
package io.mimi.sdk.core.internal.api.dns.cache

import io.mimi.sdk.core.internal.api.dns.TimeProvider
import io.mimi.sdk.core.util.Log

internal class ExpiringCacheImpl<T>(
  private val storageBroker: StorageBroker<CacheEntry<T>>,
  private val timeProvider: TimeProvider,
) : ExpiringCache<T> {
  private val log by Log

  private val cachedEntry
    get() = storageBroker.item

  // Drops the stored entry once its expiry instant has passed
  private fun returnOrExpire(entry: CacheEntry<T>?): T? {
    if (entry != null) {
      // Expiry is inclusive: an entry expiring at 1_060_000 is dropped when now is exactly
      // 1_060_000.
      if (timeProvider.nowMillis() >= entry.expiryInstantMillis) {
        setCachedEntry(null)
      }
    }
    return cachedEntry?.value
  }

  private fun setCachedEntry(entry: CacheEntry<T>?) {
    storageBroker.item = entry
  }

  override fun clear() {
    setCachedEntry(null)
  }

  override val item: T? get() = returnOrExpire(cachedEntry).also { cachedItem ->
    log.v(
      "Cached item: ${if (cachedItem == null) "Miss" else "Hit: $cachedItem"}, on ${Thread.currentThread().id}"
    )
  }

  override fun put(value: T, expiryInstantMillis: Long) {
    setCachedEntry(CacheEntry(value, expiryInstantMillis))
  }
}
