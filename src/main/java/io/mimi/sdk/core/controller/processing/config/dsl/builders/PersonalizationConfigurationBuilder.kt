/*
 * Holds the mode chosen inside a personalization block, set either directly or through
 * singlePreset, fineTuning or group. The personalization extension then calls build, which wraps
 * the mode in a PersonalizationConfiguration.
 */
package io.mimi.sdk.core.controller.processing.config.dsl.builders

import io.mimi.sdk.core.controller.processing.config.PersonalizationConfiguration
import io.mimi.sdk.core.controller.processing.config.PersonalizationModeConfiguration
import io.mimi.sdk.core.controller.processing.config.dsl.MimiProcessingDsl
import io.mimi.sdk.core.internal.MsdkExperimentalApi

@MimiProcessingDsl
@MsdkExperimentalApi("Processing Configuration DSL is experimental.")
public class PersonalizationConfigurationBuilder {
    public lateinit var mode: PersonalizationModeConfiguration

    internal fun build(): PersonalizationConfiguration {
        // A block that never sets mode fails here with IllegalArgumentException instead of an
        // uninitialized-property error.
        if (!::mode.isInitialized) {
            throw IllegalArgumentException("The personalization configuration must specify a mode")
        }
        return PersonalizationConfiguration(mode)
    }
}
