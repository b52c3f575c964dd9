package io.mimi.sdk.core.controller.processing.config.dsl

/**
 * DSL marker of the processing configuration builders.
 */
@DslMarker
annotation class MimiProcessingDsl
