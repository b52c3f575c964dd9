/*
 * Persists the cached base URL entry in a DataStore field under a fixed key. It converts between
 * CacheEntry and a DTO that holds the URL as a string. Writing null, directly or through clear,
 * removes the stored entry.
 */
package io.mimi.sdk.core.internal.api.dns.cache

import androidx.annotation.Keep
import io.mimi.sdk.core.securestore.DataStore
import io.mimi.sdk.core.util.PersistentField
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

@Keep
internal class PersistentBaseUrlStorageBroker(store: DataStore) :
  StorageBroker<CacheEntry<HttpUrl>> {
  @Keep
  data class BaseUrlPersistentDto(
    val baseUrl: String,
    val expiryInstantMillis: Long
  )

  companion object {
    private const val KEY_API_BASE_URL = "API_BASE_URL"
  }

  @PersistentField.Key(name = KEY_API_BASE_URL)
  private var _baseUrl: BaseUrlPersistentDto? by PersistentField(store)

  private fun toCacheEntry(dto: BaseUrlPersistentDto) =
    CacheEntry(dto.baseUrl.toHttpUrl(), dto.expiryInstantMillis)

  private fun toPersistentDto(entry: CacheEntry<HttpUrl>) =
    BaseUrlPersistentDto(entry.value.toString(), entry.expiryInstantMillis)

  override fun clear() {
    _baseUrl = null
  }

  override var item: CacheEntry<HttpUrl>?
    get() = _baseUrl?.run { toCacheEntry(this) }
    set(entry) {
      _baseUrl = entry?.let { toPersistentDto(it) }
    }
}
