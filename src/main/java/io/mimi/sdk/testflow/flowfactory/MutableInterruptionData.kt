/*
 * Holds a mutable ambient loudness limit, defaulting to LOUD, and an event count starting at zero.
 */
package io.mimi.sdk.testflow.flowfactory

import androidx.annotation.Keep
import io.mimi.hte.AmbientLoudnessRating

@Keep
data class MutableInterruptionData (
    var loudnessLimit: AmbientLoudnessRating = AmbientLoudnessRating.LOUD,
    var loudnessEventCount: Int = 0
)
