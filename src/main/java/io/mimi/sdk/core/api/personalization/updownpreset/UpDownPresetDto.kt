/*
 * Top-level JSON shape that pairs a non-null metadata object with a non-null presets object.
 */
package io.mimi.sdk.core.api.personalization.updownpreset

import com.squareup.moshi.Json

data class UpDownPresetDto(
    @Json(name = "metadata")
    val metadata: MetadataDto,
    @Json(name = "presets")
    val presets: PresetsDto,
)
