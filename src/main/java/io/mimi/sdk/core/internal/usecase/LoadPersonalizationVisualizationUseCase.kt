/*
 * Declares a suspending personalization visualization use case, taking an optional session id.
 */
package io.mimi.sdk.core.internal.usecase

internal interface LoadPersonalizationVisualizationUseCase {
    suspend operator fun invoke(visualizationSessionId: String? = null)
}
