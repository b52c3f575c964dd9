package io.mimi.sdk.core.internal.api.dns.fetch

import io.mimi.sdk.core.internal.api.dns.fetch.usecase.ApiBaseUrlResult
import io.mimi.sdk.core.internal.api.dns.fetch.usecase.QueryBaseUrlRecordUseCase
import io.mimi.sdk.core.util.Algorithm
import io.mimi.sdk.core.util.toHashHexString

internal class PartnerOverrideApiBaseUrlQuerier(
    private val partnerClientId: String,
    private val defaultApiConfigDomain: String,
    private val querierUseCase: QueryBaseUrlRecordUseCase
) : ApiBaseUrlQuerier {

    /**
     * Any result is passed on as is; a miss here is not an error for this querier.
     */
    override fun invoke(): ApiBaseUrlResult = querierUseCase(createPartnerOverrideApiConfigDomain())

    /**
     * Create a DNS lookup domain using the partner's client id: the partner's hash
     * prefixed to the default API config domain.
     *
     * @return The partner's DNS domain to lookup config information.
     */
    private fun createPartnerOverrideApiConfigDomain(): String {
        val partnerOverrideHash = toPartnerOverrideHash(partnerClientId)
        // The hash becomes one label directly below the default domain, joined by a single dot.
        return "${partnerOverrideHash}.${defaultApiConfigDomain}"
    }

    /**
     * Generate the partner's hash: the SHA-1 hash of the client id as a hex string.
     */
    private fun toPartnerOverrideHash(partnerClientId: String) =
        partnerClientId.toHashHexString(Algorithm.SHA1)
}
