/*
 * Carries the preset's name, integer techLevel and integer version, which Moshi maps from the JSON
 * keys of the same names.
 */
package io.mimi.sdk.core.api.personalization.updownpreset

import com.squareup.moshi.Json

data class MetadataDto(
    @Json(name = "name")
    val name: String,
    @Json(name = "techLevel")
    val techLevel: Int,
    @Json(name = "version")
    val version: Int,
)
