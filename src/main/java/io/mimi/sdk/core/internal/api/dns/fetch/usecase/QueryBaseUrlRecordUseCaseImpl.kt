/*
 * Queries a DNS server for TXT records through the injected querier and turns the first record
 * into an ApiBaseUrlResult. invoke catches exceptions from both the query and the parsing and
 * returns them as Failure, so callers get a result instead of an exception. A record is expected
 * to hold a URL and a non-negative TTL in seconds, separated by a space; blank input gives
 * Undefined.
 */
package io.mimi.sdk.core.internal.api.dns.fetch.usecase

import io.mimi.sdk.core.internal.api.dns.BaseUrl
import io.mimi.sdk.core.internal.api.dns.fetch.query.DnsTxtQuerier
import io.mimi.sdk.core.internal.api.dns.fetch.query.DnsTxtRecord
import io.mimi.sdk.core.util.Log
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlin.time.Duration.Companion.seconds

internal class QueryBaseUrlRecordUseCaseImpl(
    private val querier: DnsTxtQuerier,
) : QueryBaseUrlRecordUseCase {
    class ApiBaseUrlParsingException(message: String, cause: Throwable ) : Exception(message, cause)

    private val log by Log

    private fun parseApiBaseUrlRecord(record: DnsTxtRecord): ApiBaseUrlResult {
        // Format: <https://api.{{provider}}domain:port> <ttl>
        if (record.value.isBlank()) {
            return ApiBaseUrlResult.Undefined
        }

        return try {
            // A value with no space throws during destructuring, which becomes a Failure, and any
            // parts after the second are ignored. A double space, as in "url  300", leaves
            // ttlString empty and so yields Undefined.
            val (urlString, ttlString) = record.value.split(' ')

            if (urlString.isBlank() || ttlString.isBlank()) {
                return ApiBaseUrlResult.Undefined
            }

            val url = urlString.toHttpUrl()
            val ttl = ttlString.toLong()
            // A negative TTL such as -5 throws here and is wrapped as a Failure, the same as a
            // malformed URL or a non-numeric TTL.
            require(ttl >= 0) { "TTL must be non-negative" }

            val baseUrl = BaseUrl(url = url, timeToLive = ttl.seconds)
            ApiBaseUrlResult.Defined(baseUrl)

        } catch (e: Exception) {
            ApiBaseUrlResult.Failure(
                ApiBaseUrlParsingException(
                    "Failed to parse DNS TXT entry to URL",
                    e
                )
            )
        }
    }


    private fun parseRecords(list: List<DnsTxtRecord>): ApiBaseUrlResult {
        // DNS server returned empty list - assume there is no API endpoint available
        if (list.isEmpty()) return ApiBaseUrlResult.Undefined

        // Only the first record is parsed; any later records are ignored.
        return list.first().let(::parseApiBaseUrlRecord)
    }

    override fun invoke(dnsServer: String): ApiBaseUrlResult {
        return try {
            log.v("Querying DNS TXT records from $dnsServer")
            val list = querier(dnsServer)
            log.v("Received DNS TXT records: $list")
            return parseRecords(list).also {
                log.v("Parsed DNS TXT records: $it")
            }
        } catch (exception: Exception) {
            log.v("Handling Exception: $exception from $dnsServer")
            return ApiBaseUrlResult.Failure(error = exception)
        }
    }
}
