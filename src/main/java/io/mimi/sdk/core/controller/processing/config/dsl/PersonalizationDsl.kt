/*
 * Extension functions that let a personalization block pick a mode through a nested builder
 * lambda, and that hand the top-level builder a finished personalization configuration. Each
 * function creates a fresh builder, runs the caller's block on it, then calls build. So a missing
 * fitting or mode throws IllegalArgumentException right at the DSL call.
 */
package io.mimi.sdk.core.controller.processing.config.dsl

import io.mimi.sdk.core.controller.processing.config.dsl.builders.FineTuningBuilder
import io.mimi.sdk.core.controller.processing.config.dsl.builders.GroupBuilder
import io.mimi.sdk.core.controller.processing.config.dsl.builders.MimiProcessingConfigurationBuilder
import io.mimi.sdk.core.controller.processing.config.dsl.builders.PersonalizationConfigurationBuilder
import io.mimi.sdk.core.controller.processing.config.dsl.builders.SinglePresetBuilder
import io.mimi.sdk.core.internal.MsdkExperimentalApi

@MsdkExperimentalApi("Processing Configuration DSL is experimental.")
public fun PersonalizationConfigurationBuilder.singlePreset(
    block: SinglePresetBuilder.() -> Unit
) {
    // Assigning mode, rather than checking whether one is already set, means a later singlePreset,
    // fineTuning or group call in the same block replaces an earlier one. The last call wins.
    mode = SinglePresetBuilder()
        .apply(block)
        .build()
}

@MsdkExperimentalApi("Processing Configuration DSL is experimental.")
public fun PersonalizationConfigurationBuilder.fineTuning(
    block: FineTuningBuilder.() -> Unit
) {
    mode = FineTuningBuilder()
        .apply(block)
        .build()
}

@MsdkExperimentalApi("Processing Configuration DSL is experimental.")
public fun PersonalizationConfigurationBuilder.group(
    block: GroupBuilder.() -> Unit
) {
    mode = GroupBuilder()
        .apply(block)
        .build()
}

/**
 * Sets the personalization configuration of the Mimi Processing configuration.
 */
@MsdkExperimentalApi("Processing Configuration DSL is experimental.")
public fun MimiProcessingConfigurationBuilder.personalization(
    initializer: PersonalizationConfigurationBuilder.() -> Unit
) {
    personalization = PersonalizationConfigurationBuilder()
        .apply(initializer)
        .build()
}
