package io.mimi.sdk.core.controller.processing.config

/**
 * Options for controlling aspects of the personalization settings pipeline that are not dependent on the
 * [mode][PersonalizationModeConfiguration].
 */
public data class PersonalizationConfiguration(val mode: PersonalizationModeConfiguration)
