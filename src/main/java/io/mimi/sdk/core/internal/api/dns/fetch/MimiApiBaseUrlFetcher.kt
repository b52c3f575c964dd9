/*
 * Picks the API base URL from two queriers in order. The partner-override querier is tried first,
 * and the default-domain querier runs only when the first gives no defined URL. Each result is
 * logged, and a default-domain miss or failure becomes a NoApiBaseUrlException.
 */
package io.mimi.sdk.core.internal.api.dns.fetch

import io.mimi.sdk.core.internal.api.dns.BaseUrl
import io.mimi.sdk.core.internal.api.dns.fetch.usecase.ApiBaseUrlResult
import io.mimi.sdk.core.util.Log

/**
 * Returns [BaseUrl] or throws [NoApiBaseUrlException].
 *
 * @see ApiBaseUrlFetcher
 * @see ApiBaseUrlQuerier
 */
internal class MimiApiBaseUrlFetcher(
    private val partnerOverrideQuerier: ApiBaseUrlQuerier,
    private val defaultDomainQuerier: ApiBaseUrlQuerier
) : ApiBaseUrlFetcher {

    private val log by Log

    @Throws(NoApiBaseUrlException::class)
    override fun invoke(): BaseUrl {
        // Undefined and Failure results from the partner override both count as absent, so a
        // partner lookup error silently falls back to the default domain.
        val baseUrl = fetchPartnerOverrideIfExists() ?: fetchBaseUrlFromDefaultDnsDomain()
        log.v("Returning BaseUrl: $baseUrl")
        return baseUrl
    }

    private fun fetchPartnerOverrideIfExists(): BaseUrl? =
        partnerOverrideQuerier().also { log.v("Partner override result: $it") }.let { result ->
            if (result is ApiBaseUrlResult.Defined) result.baseUrl else null
        }

    /**
     * Undefined and Failure both throw, but only Failure passes its error on as the cause, which
     * separates a missing record from a lookup error.
     */
    @Throws(NoApiBaseUrlException::class)
    private fun fetchBaseUrlFromDefaultDnsDomain(): BaseUrl =
        defaultDomainQuerier().also { log.v("Default domain result: $it") }.let { result ->
            when (result) {
                is ApiBaseUrlResult.Defined -> result.baseUrl
                is ApiBaseUrlResult.Undefined -> throw NoApiBaseUrlException("No API Base URL found in any configuration domain")
                is ApiBaseUrlResult.Failure -> throw NoApiBaseUrlException("Unable to fetch API Base URL: ${result.error.message}", result.error)
            }
        }
}
