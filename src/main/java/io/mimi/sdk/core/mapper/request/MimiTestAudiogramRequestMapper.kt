/*
 * Maps hearing test models to request DTOs: an audiogram with a caller-given ear becomes a
 * TestAudiogramDto, and metadata keeps only its timestamp value.
 */
package io.mimi.sdk.core.mapper.request

import io.mimi.sdk.core.api.tests.TestAudiogramDataPointDto
import io.mimi.sdk.core.api.tests.TestAudiogramDto
import io.mimi.sdk.core.api.tests.TestAudiogramMetadataDto
import io.mimi.sdk.core.model.tests.MimiTestAudiogram
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.TestAudiogramMetadata

internal fun MimiTestAudiogram.toDto(ear: MimiTestResults.EarType) = TestAudiogramDto(
    ear = ear,
    audiogram = dataPoints.map { dataPoint -> dataPoint.toDto() }
)

private fun MimiTestAudiogram.DataPoint.toDto(): TestAudiogramDataPointDto {
    return TestAudiogramDataPointDto(
        frequency = frequency,
        threshold = threshold,
    )
}

internal fun TestAudiogramMetadata.toDto() = TestAudiogramMetadataDto(
    timestamp = timestamp.time,
)
