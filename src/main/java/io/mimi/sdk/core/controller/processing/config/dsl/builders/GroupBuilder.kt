/*
 * Collects the fitting for the Group mode and wraps it in PersonalizationModeConfiguration.Group
 * after the group block has run.
 */
package io.mimi.sdk.core.controller.processing.config.dsl.builders

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.config.PersonalizationModeConfiguration
import io.mimi.sdk.core.controller.processing.config.dsl.MimiProcessingDsl
import io.mimi.sdk.core.internal.MsdkExperimentalApi

@MimiProcessingDsl
@MsdkExperimentalApi("Processing Configuration DSL is experimental.")
public class GroupBuilder {
    public lateinit var fitting: Fitting

    /**
     * Declared to return the base mode type, so callers see PersonalizationModeConfiguration
     * rather than Group. An unset fitting throws IllegalArgumentException here, before the
     * constructor is reached.
     */
    internal fun build(): PersonalizationModeConfiguration  {
        if (!::fitting.isInitialized) {
            throw IllegalArgumentException("The Group personalization mode must specify a Fitting")
        }
        return PersonalizationModeConfiguration.Group(fitting)
    }
}
