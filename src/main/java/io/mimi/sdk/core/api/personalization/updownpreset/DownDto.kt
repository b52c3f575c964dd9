/*
 * Holds the payload string of the "down" preset, which Moshi reads from the JSON key "payload".
 */
package io.mimi.sdk.core.api.personalization.updownpreset

import com.squareup.moshi.Json

data class DownDto(
    @Json(name = "payload")
    val payload: String,
)
