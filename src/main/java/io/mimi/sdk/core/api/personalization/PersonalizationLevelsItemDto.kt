/*
 * Moshi model of one level entry, with non-personalized, personalized and optimal float values.
 */
package io.mimi.sdk.core.api.personalization

import com.squareup.moshi.Json

data class PersonalizationLevelsItemDto(
    @Json(name = "nonPersonalized")
    val nonPersonalized: Float,
    @Json(name = "personalized")
    val personalized: Float,
    @Json(name = "optimal")
    val optimal: Float,
)
