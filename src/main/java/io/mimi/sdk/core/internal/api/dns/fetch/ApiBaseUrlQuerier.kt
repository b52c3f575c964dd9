package io.mimi.sdk.core.internal.api.dns.fetch

import io.mimi.sdk.core.internal.api.dns.fetch.usecase.ApiBaseUrlResult

/**
 * Looks up the API base URL in one configuration domain.
 */
internal fun interface ApiBaseUrlQuerier {
    operator fun invoke(): ApiBaseUrlResult
}
