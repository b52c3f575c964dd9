/*
 * Collects the fitting for the SinglePreset mode. The singlePreset extension applies the caller's
 * block and then calls build to produce a PersonalizationModeConfiguration.SinglePreset.
 */
package io.mimi.sdk.core.controller.processing.config.dsl.builders

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.config.PersonalizationModeConfiguration
import io.mimi.sdk.core.controller.processing.config.dsl.MimiProcessingDsl
import io.mimi.sdk.core.internal.MsdkExperimentalApi

@MimiProcessingDsl
@MsdkExperimentalApi("Processing Configuration DSL is experimental.")
public class SinglePresetBuilder {
    public lateinit var fitting: Fitting

    internal fun build(): PersonalizationModeConfiguration.SinglePreset {
        // Reading an unset lateinit property would throw UninitializedPropertyAccessException, so
        // this check reports the missing Fitting as an IllegalArgumentException instead.
        if (!::fitting.isInitialized) {
            throw IllegalArgumentException("The SinglePreset personalization mode must specify a Fitting")
        }
        return PersonalizationModeConfiguration.SinglePreset(fitting)
    }
}
