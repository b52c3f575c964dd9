/*
 * Names a test type, with optional metadata that may identify a headphone.
 */
package io.mimi.sdk.core.api.tests

import androidx.annotation.Keep

@Keep
data class TestConfigurationDto(
    val testType: String,
    val metadata: TestTypeMetadataDto?,
)
