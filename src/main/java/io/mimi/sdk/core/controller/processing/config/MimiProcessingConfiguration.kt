package io.mimi.sdk.core.controller.processing.config

/**
 * Contains top-level configuration options related to Mimi Processing.
 */
public data class MimiProcessingConfiguration(
    val personalization: PersonalizationConfiguration
)
