package io.mimi.sdk.core.internal.processing.interruption

import io.mimi.sdk.core.controller.processing.InterruptionRequestResult
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.core.controller.processing.ProcessingSessionInterruption
import io.mimi.sdk.core.internal.processing.BaseProcessingParameter

/**
 * The isEnabled parameter that can be interrupted: while any interruption is set, processing is
 * applied as disabled; values applied meanwhile are kept and applied when the last interruption is
 * resolved.
 */
internal class InterruptibleIsEnabledProcessingParameter(
    default: Boolean,
    getter: () -> Boolean?,
    setter: (Boolean) -> Unit,
    name: String,
) : BaseProcessingParameter<Boolean>(
    defaultValue = default,
    readFromParamStore = getter,
    setInParamStore = setter,
    tag = name,
) {
    private val interruptions = mutableSetOf<String>()
    private var valueToRestore: Boolean? = null

    fun isInterrupted() = interruptions.isNotEmpty()

    override suspend fun apply(newValue: Boolean): ProcessingParameterResult {
        if (isInterrupted()) {
            valueToRestore = newValue
            return ProcessingParameterResult.Success
        }
        return super.apply(newValue)
    }

    suspend fun interrupt(interruption: ProcessingSessionInterruption): InterruptionRequestResult {
        val wasInterrupted = isInterrupted()
        interruptions.add(interruption.reasonId)
        if (wasInterrupted) return InterruptionRequestResult.Success(isInterrupted())
        valueToRestore = value
        return super.apply(false).toInterruptionResult()
    }

    suspend fun resolve(interruption: ProcessingSessionInterruption): InterruptionRequestResult {
        if (!interruptions.remove(interruption.reasonId) || isInterrupted()) {
            return InterruptionRequestResult.Success(isInterrupted())
        }
        val restored = valueToRestore ?: value
        valueToRestore = null
        return super.apply(restored).toInterruptionResult()
    }

    private fun ProcessingParameterResult.toInterruptionResult() = when (this) {
        is ProcessingParameterResult.Success -> InterruptionRequestResult.Success(isInterrupted())
        is ProcessingParameterResult.Failure -> InterruptionRequestResult.Failure(cause, isInterrupted())
    }
}
