package io.mimi.sdk.core.api.config

import com.squareup.moshi.Json

/**
 * DTO class for remote configuration.
 *
 * @property features Feature configuration.
 */
data class RemoteConfigurationDto(
    @Json(name = "features")
    val features: FeatureConfigurationDto
)
