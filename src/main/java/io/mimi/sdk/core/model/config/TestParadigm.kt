package io.mimi.sdk.core.model.config

import com.squareup.moshi.Json

/**
 * The JSON name is both the results endpoint's testType and the result's subtype label.
 */
enum class TestParadigm {
    @Json(name = "ptt") PTT,
    @Json(name = "mt") MT,
    @Json(name = "none") NONE,
    @Json(name = "other") OTHER,
}
