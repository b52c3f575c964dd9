package io.mimi.sdk.core.model.tests

import java.util.Date

/**
 * Metadata of a test audiogram.
 *
 * @property timestamp time of the audiogram as a [Date]
 */
data class TestAudiogramMetadata(
    val timestamp: Date
)
