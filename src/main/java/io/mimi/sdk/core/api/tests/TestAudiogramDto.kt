/*
 * Pairs one ear with its frequency and threshold points, using a Moshi-generated JSON adapter.
 */
package io.mimi.sdk.core.api.tests

import com.squareup.moshi.JsonClass

import io.mimi.sdk.core.model.tests.MimiTestResults

@JsonClass(generateAdapter = true)
data class TestAudiogramDto(
    val ear: MimiTestResults.EarType,
    val audiogram: List<TestAudiogramDataPointDto>,
)
