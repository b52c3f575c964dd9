/*
 * Holds the three processing parameters of one session: whether processing is enabled, its
 * intensity, and its preset. Each parameter reads and writes its value through the shared
 * paramCache. When the session is built, it starts the recommendation engine in a coroutine, and
 * dispose cancels that coroutine. Interruptions go only through the enabled parameter, so
 * interrupt, resolve and isInterrupted all pass to _isEnabled and log the result.
 */
package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.internal.processing.BaseProcessingParameter
import io.mimi.sdk.core.internal.processing.ParamCache
import io.mimi.sdk.core.internal.processing.getIntensity
import io.mimi.sdk.core.internal.processing.getPreset
import io.mimi.sdk.core.internal.processing.setEnabled
import io.mimi.sdk.core.internal.processing.setIntensity
import io.mimi.sdk.core.internal.processing.setPreset
import io.mimi.sdk.core.internal.processing.interruption.InterruptibleIsEnabledProcessingParameter
import io.mimi.sdk.core.internal.processing.isEnabled
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationEngine
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.processing.ProcessingParameterV1
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Processing session used to configure the processing parameters.
 *
 * Use [interrupt] to request an interruption of the processing
 */
class ProcessingSession(
    source: MimiPresetParameterDataSource?,
    private val paramCache: ParamCache,
    private val recommendationEngine: RecommendationEngine,
    dispatcherProvider: DispatcherProvider,
) {
    private val log by Log

    /**
     * Kept with its concrete interruptible type so the interruption calls below can reach it,
     * while the public isEnabled exposes only MimiProcessingParameter; defaults to false.
     */
    private val _isEnabled = InterruptibleIsEnabledProcessingParameter(
        default = false,
        getter = paramCache::isEnabled,
        setter = { paramCache.setEnabled(it) },
        name = "isEnabledProcessingParameter"
    )

    /**
     * Whether personalized processing is enabled
     */
    val isEnabled: MimiProcessingParameter<Boolean> = _isEnabled

    /**
     * Defaults to ProcessingParameterV1.Intensity.DEFAULT.value and keeps its value in paramCache
     * through getIntensity and setIntensity.
     */
    private val intensityParameter = BaseProcessingParameter(
        defaultValue = ProcessingParameterV1.Intensity.DEFAULT.value,
        readFromParamStore = paramCache::getIntensity,
        setInParamStore = { paramCache.setIntensity(it) },
        tag = "intensityProcessingParameter"
    )

    /**
     * Nullable with a null default, and the only parameter here that is given the constructor's
     * data source.
     */
    private val presetParameter = BaseProcessingParameter<Personalization.PersonalizationPreset?>(
        defaultValue = null,
        readFromParamStore = paramCache::getPreset,
        setInParamStore = { paramCache.setPreset(it) },
        dataSource = source,
        tag = "presetProcessingParameter"
    )

    /**
     * Keeps only the class of the data source, which is null when no source was passed.
     */
    private val presetDataSource = source?.javaClass

    /**
     * Built on a fresh CoroutineScope with no parent job, so the engine runs from construction
     * until dispose cancels it. It runs on the Default dispatcher, not on the caller's thread.
     */
    private var recommendationsJob: Job = CoroutineScope(dispatcherProvider.Default).launch {
        recommendationEngine.start(this@ProcessingSession)
    }

    internal fun dispose() {
        recommendationsJob.cancel()
    }

    /**
     * Value of the amount of processing to apply.
     */
    val intensity: MimiProcessingParameter<Double> get() = intensityParameter

    /**
     * Preset of processing parameters that should be applied.
     */
    val preset: MimiProcessingParameter<Personalization.PersonalizationPreset?> get() = presetParameter

    fun getPresetDataSource(): Class<out MimiPresetParameterDataSource>? {
        return presetDataSource
    }

    /**
     * Sets an interruption on the processing session. It is removed again with [resolve].
     */
    suspend fun interrupt(interruption: ProcessingSessionInterruption): InterruptionRequestResult {
        // Suspends until the enabled parameter has handled the request, then logs its reasonId
        // together with the result.
        val interruptionResult = _isEnabled.interrupt(interruption)
        log.d("Interrupt: ${interruption.reasonId}, result: $interruptionResult")
        return interruptionResult
    }

    fun isInterrupted() = _isEnabled.isInterrupted()

    /**
     * Removes an interruption previously requested by calling [interrupt] with the [ProcessingSessionInterruption.reasonId].
     */
    suspend fun resolve(interruption: ProcessingSessionInterruption): InterruptionRequestResult {
        // The interruption is matched by its reasonId, so it must carry the same reasonId that was
        // passed to interrupt.
        val interruptionResult = _isEnabled.resolve(interruption)
        log.d("Resolve interruption: ${interruption.reasonId}, result: $interruptionResult")
        return interruptionResult
    }
}
