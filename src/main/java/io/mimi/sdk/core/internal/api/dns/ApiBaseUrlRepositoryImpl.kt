/*
 * Supplies the API base URL from an expiring cache, fetching and caching a fresh one when the
 * cache is empty or expired; clear forces the next call to fetch again.
 */
package io.mimi.sdk.core.internal.api.dns

import io.mimi.sdk.core.internal.api.dns.cache.ExpiringCache
import io.mimi.sdk.core.internal.api.dns.fetch.ApiBaseUrlFetcher
import io.mimi.sdk.core.internal.api.dns.fetch.NoApiBaseUrlException
import io.mimi.sdk.core.util.Log
import okhttp3.HttpUrl

internal class ApiBaseUrlRepositoryImpl(
  private val apiBaseUrlFetcher: ApiBaseUrlFetcher,
  private val cache: ExpiringCache<HttpUrl>,
  private val timeProvider: TimeProvider,
) : ApiBaseUrlRepository {
  private val log by Log

  private fun createEntryInCache(url: BaseUrl) {
    cache.put(
      url.url,
      getExpiryInstantMillis(url)
    )
  }

  /**
   * Absolute expiry instant: with now at 1_000_000 ms and a 60 s time-to-live, the entry expires
   * at 1_060_000.
   */
  private fun getExpiryInstantMillis(url: BaseUrl) =
    timeProvider.nowMillis() + url.timeToLive.inWholeMilliseconds

  override fun clear() {
    log.v("clear()")
    cache.clear()
  }

  @Throws(NoApiBaseUrlException::class)
  override fun getApiBaseUrl(): HttpUrl {
    log.v("getBaseUrl()")
    // The cached value is read only once; a miss returns from inside the lambda, so the !! runs
    // only on a hit, and if the fetcher throws, nothing is cached.
    return cache.item.also { cachedBaseUrl ->
      if (cachedBaseUrl == null) {
        val baseUrl = apiBaseUrlFetcher.invoke()
        createEntryInCache(baseUrl)
        log.v("getBaseUrl() - returning: ${baseUrl.url}")
        return baseUrl.url
      }
    }!!
  }
}
