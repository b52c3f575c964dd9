/*
 * Moshi model of a personalization response that holds only the preset's payload string.
 */
package io.mimi.sdk.core.api.personalization

import com.squareup.moshi.Json

data class PersonalizationDto(
    @Json(name = "preset")
    val preset: PersonalizationPresetDto,
) {
    data class PersonalizationPresetDto(
        @Json(name = "payload")
        val payload: String,
    )
}
