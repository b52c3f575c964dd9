/*
 * Resolves the API base URL by passing the fixed default config domain to the record-query use
 * case.
 */
package io.mimi.sdk.core.internal.api.dns.fetch

import io.mimi.sdk.core.internal.api.dns.fetch.usecase.ApiBaseUrlResult
import io.mimi.sdk.core.internal.api.dns.fetch.usecase.QueryBaseUrlRecordUseCase

internal class DefaultDomainApiBaseUrlQuerier(
    private val defaultApiConfigDomain: String,
    private val querierUseCase: QueryBaseUrlRecordUseCase
) : ApiBaseUrlQuerier {

    /**
     * This class keeps no result between calls, so each call runs a fresh query on the same
     * domain.
     */
    override fun invoke(): ApiBaseUrlResult = querierUseCase(defaultApiConfigDomain)
}
