/*
 * Loads the personalization visualization from the API client, maps it, and stores it in the
 * repository's visualization through an AsyncUpdate that replaces the previous value, applied with
 * applyToAndIgnoreException. A 422 error response means the current user has no visualization and
 * becomes an empty one, while any other error response is rethrown.
 */
package io.mimi.sdk.core.internal.usecase

import androidx.annotation.VisibleForTesting
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.personalization.PersonalizationApiClient
import io.mimi.sdk.core.internal.personalization.PersonalizationRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyToAndIgnoreException
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.mapper.response.PersonalizationVisualizationMapper
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.core.util.TAG

internal class LoadPersonalizationVisualizationUseCaseImpl(
    private val personalizationApiClient: PersonalizationApiClient,
    private val personalizationRepository: PersonalizationRepository,
    private val visualizationLevelsMapper: PersonalizationVisualizationMapper,
) : LoadPersonalizationVisualizationUseCase {
    override suspend fun invoke(tag: String?) {
        personalizationRepository.visualization
            .applyToAndIgnoreException {
                // The caller's tag labels the update when given; a null tag falls back to this
                // class's TAG value.
                AsyncUpdate(
                    dataSource = { loadVisualizationLevels() },
                    update = replace(),
                    tag = tag ?: this@LoadPersonalizationVisualizationUseCaseImpl.tag,
                )
            }
    }

    @VisibleForTesting
    internal suspend fun loadVisualizationLevels(): PersonalizationVisualization {
        return try {
            personalizationApiClient.visualization().let(visualizationLevelsMapper::invoke)
        } catch (errorResponse: MimiCoreException.MimiErrorResponse) {
            handlePersonalizationUnavailableOrThrow(errorResponse)
        }
    }

    private fun handlePersonalizationUnavailableOrThrow(response: MimiCoreException.MimiErrorResponse): PersonalizationVisualization {
        // Only status 422 is recovered from; a 404 or 500 response, for example, is thrown again
        // unchanged to the caller of loadVisualizationLevels.
        if (response.status != 422) throw response

        log.i("Visualization is not available for the current user", response)

        // The empty list stands in for the data, so the repository's previous visualization is
        // replaced rather than kept.
        return PersonalizationVisualization(emptyList())
    }

    @VisibleForTesting
    internal val tag: String = this.TAG

    private val log by Log
}
