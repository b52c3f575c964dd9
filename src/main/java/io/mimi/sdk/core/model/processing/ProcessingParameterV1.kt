/*
 * Wraps each processing setting in its own sealed subtype, so a `when` over them can be
 * exhaustive.
 */
package io.mimi.sdk.core.model.processing

import io.mimi.sdk.core.model.personalization.Personalization

sealed class ProcessingParameterV1 {
    data class IsEnabled(val value: Boolean) : ProcessingParameterV1()

    /**
     * The preset itself may be null.
     */
    data class Preset(val value: Personalization.PersonalizationPreset?) : ProcessingParameterV1()

    data class Intensity(val value: Double) : ProcessingParameterV1() {
        companion object {
            val DEFAULT = Intensity(1.0)
        }
    }
}
