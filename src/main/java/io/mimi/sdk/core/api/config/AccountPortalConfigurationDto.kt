package io.mimi.sdk.core.api.config

import com.squareup.moshi.Json

/**
 * DTO class for account portal configuration.
 *
 * @property url The url of the account portal.
 */
data class AccountPortalConfigurationDto(
    @Json(name = "url")
    val url: String
)
