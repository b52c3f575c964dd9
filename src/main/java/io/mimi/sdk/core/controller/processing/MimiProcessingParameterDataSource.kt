package io.mimi.sdk.core.controller.processing

/**
 * load completes with a value of the same type T that it was given.
 */
interface MimiProcessingParameterDataSource<T> {

    suspend fun load(parameter: T): T
}
