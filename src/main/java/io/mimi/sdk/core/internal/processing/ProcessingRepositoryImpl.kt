/*
 * Keeps the single active processing session in an observable that starts at null. Activation runs
 * inside one named update on that observable. It first disposes and clears any current session. It
 * then builds a data source from the configuration's personalization mode and creates a new
 * session with the shared param cache, a fresh recommendation engine and the dispatcher provider.
 * Finally it publishes that session. Deactivation runs only the dispose-and-clear step.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.controller.processing.config.MimiProcessingConfiguration
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationEngineFactory
import io.mimi.sdk.core.internal.usecase.CreateMimiPresetParameterDataSourceUseCase
import io.mimi.sdk.core.util.Log

internal class ProcessingRepositoryImpl(
    private val paramCache: ParamCache,
    private val recommendationEngineFactory: RecommendationEngineFactory,
    private val createMimiPresetParameterDataSourceUseCase: CreateMimiPresetParameterDataSourceUseCase,
    private val dispatcherProvider: DispatcherProvider,
) : ProcessingRepository {

    private val log by Log

    override val activeSession: MimiObservable<ProcessingSession?> =
        MimiObservable(null, "activeProcessingSession")

    // Creates a new session and publishes it through the observable's update function.
    private fun performActivateSession(
        presetParameterDataSource: MimiPresetParameterDataSource?,
        updateActiveSession: ((ProcessingSession?) -> ProcessingSession?) -> Unit,
    ): ProcessingSession {
        val dataSourceName = presetParameterDataSource?.javaClass?.simpleName ?: "no dataSource"
        log.i("Activating ProcessingSession with presetParameterDataSource: $dataSourceName")
        return ProcessingSession(
            presetParameterDataSource,
            paramCache,
            recommendationEngineFactory.create(),
            dispatcherProvider
        ).apply {
            // The lambda ignores the previous value and returns this new session, so the
            // observable now holds it, while apply hands the same session back to the caller.
            updateActiveSession { this }
        }
    }

    // Disposes the current session, if any, and clears it.
    private fun performDeactivateSession(updateActiveSession: ((ProcessingSession?) -> ProcessingSession?) -> Unit) {
        updateActiveSession {
            // Disposing before returning null releases the replaced session before the observable
            // drops it; when no session is held, nothing is disposed and the value stays null.
            it?.dispose()
            null
        }
    }

    override suspend fun activateSession(configuration: MimiProcessingConfiguration): ProcessingSession {
        // The block's result, the newly created session, is what activateSession returns;
        // deactivation comes first so two sessions are never published together.
        return activeSession.update("activatingProcessingSession") { updateActiveSession ->
            performDeactivateSession(updateActiveSession)
            performActivateSession(configuration, updateActiveSession)
        }
    }

    override suspend fun deactivateSession() {
        activeSession.update("deactivatingProcessingSession") { updateActiveSession ->
            performDeactivateSession(updateActiveSession)
        }
    }

    private fun performActivateSession(
        configuration: MimiProcessingConfiguration,
        updateActiveSession: ((ProcessingSession?) -> ProcessingSession?) -> Unit
    ): ProcessingSession {
        // The data source chosen depends only on the personalization mode; the other overload also
        // takes null and then logs "no dataSource".
        return createMimiPresetParameterDataSourceUseCase(configuration.personalization.mode).let {
            performActivateSession(it, updateActiveSession)
        }
    }
}
