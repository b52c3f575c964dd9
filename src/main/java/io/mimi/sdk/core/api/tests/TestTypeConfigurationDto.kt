package io.mimi.sdk.core.api.tests

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/* TEST TYPE RESPONSE */

@JsonClass(generateAdapter = true)
@Keep
data class TestTypeConfigurationDto(
    val configurations: List<TestConfigurationDto>,
    val selected: List<String>,
    val supported: List<String>,
)
