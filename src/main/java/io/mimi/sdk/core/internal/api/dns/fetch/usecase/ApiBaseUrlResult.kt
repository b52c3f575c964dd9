/*
 * Three outcomes of an API base URL lookup: a parsed URL, none advertised, or a captured error.
 */
package io.mimi.sdk.core.internal.api.dns.fetch.usecase

import io.mimi.sdk.core.internal.api.dns.BaseUrl

internal sealed class ApiBaseUrlResult {
    data class Defined(val baseUrl: BaseUrl) : ApiBaseUrlResult()
    object Undefined : ApiBaseUrlResult()
    data class Failure(val error: Throwable) : ApiBaseUrlResult()
}
