package io.mimi.sdk.core.controller.processing.config.dsl

import io.mimi.sdk.core.controller.processing.config.MimiProcessingConfiguration
import io.mimi.sdk.core.controller.processing.config.dsl.builders.MimiProcessingConfigurationBuilder
import io.mimi.sdk.core.internal.MsdkExperimentalApi

/**
 * Contains top-level configuration options related to Mimi Processing.
 */
@MsdkExperimentalApi("Processing Configuration DSL is experimental.")
public fun mimiProcessingConfiguration(
    initializer: MimiProcessingConfigurationBuilder.() -> Unit
): MimiProcessingConfiguration =
    MimiProcessingConfigurationBuilder()
        .apply(initializer)
        .build()
