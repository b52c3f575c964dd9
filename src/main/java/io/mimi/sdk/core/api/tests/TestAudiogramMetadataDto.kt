/*
 * Wraps the single timestamp that an audiogram request body carries as metadata.
 */
package io.mimi.sdk.core.api.tests

data class TestAudiogramMetadataDto(
    val timestamp: Long,
)
