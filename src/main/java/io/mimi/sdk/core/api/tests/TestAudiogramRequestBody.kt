/*
 * Combines one metadata timestamp with any number of audiogram runs, each for one ear.
 */
package io.mimi.sdk.core.api.tests

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TestAudiogramRequestBody(
    val metadata: TestAudiogramMetadataDto,
    val runs: List<TestAudiogramDto>,
)
