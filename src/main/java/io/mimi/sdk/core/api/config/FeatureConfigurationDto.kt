package io.mimi.sdk.core.api.config

import com.squareup.moshi.Json

/**
 * DTO class for feature configuration.
 *
 * @property accountPortal Configuration of the account portal.
 */
data class FeatureConfigurationDto(
    @Json(name = "accountPortal")
    val accountPortal: AccountPortalConfigurationDto
)
