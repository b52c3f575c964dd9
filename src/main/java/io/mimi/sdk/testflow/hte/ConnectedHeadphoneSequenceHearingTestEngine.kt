/*
 * Wraps another hearing test engine so that a connected headphone's start sequence runs before
 * that engine starts, and its end sequence is requested after that engine stops. Both sequences go
 * through the orchestrator against the same HeadphoneApplicator. Every other member, including the
 * status listener, forwards to the wrapped engine, so all test state lives there.
 */
package io.mimi.sdk.testflow.hte

import android.content.Context
import io.mimi.hte.EarSideType
import io.mimi.hte.TestInteractionMode
import io.mimi.hte.TestScriptType
import io.mimi.hte.TestStatusType
import io.mimi.sdk.core.controller.tests.HeadphoneApplicator
import io.mimi.sdk.core.util.Log
import org.json.JSONObject

internal class ConnectedHeadphoneSequenceHearingTestEngine(
    private val hearingTestEngine: HearingTestEngine,
    private val htSequenceExecutorOrchestrator: HtSequenceExecutorOrchestrator,
    private val headphoneApplicator: HeadphoneApplicator,
) : HearingTestEngine {
    private val log by Log

    /**
     * Nothing is stored here: reads and writes go straight to the wrapped engine, so a listener
     * set through either object is the same one.
     */
    override var testStatusChangedListener: ((TestStatusType) -> Unit)?
        get() = hearingTestEngine.testStatusChangedListener
        set(value) {
            hearingTestEngine.testStatusChangedListener = value
        }

    override suspend fun start(): Result<Boolean> {
        // Suspends until the headphone start sequence gives a result, and the wrapped engine is
        // started only if that result is a success.
        val result = htSequenceExecutorOrchestrator.performHtStartSequence(headphoneApplicator)
        return if (result.isSuccess) {
            log.i("HtApplicatorSequenceExecutor start SUCCESS result: $result")
            // A failed start of the wrapped engine is returned as a failed Result; stop() runs the
            // headphone end sequence.
            hearingTestEngine.start()
        } else {
            log.w("HtApplicatorSequenceExecutor start FAILURE result: $result")
            // On failure the wrapped engine is never started and the original exception is passed
            // on; if the failed result carries none, a generic Exception takes its place.
            Result.failure(
                result.exceptionOrNull() ?: Exception("Unknown error during start sequence"),
            )
        }
    }

    /**
     * The caller gets the wrapped engine's stop value; the end sequence is triggered afterwards,
     * and its result is only logged through the callback, never returned.
     */
    override fun stop() = hearingTestEngine.stop().also {
        htSequenceExecutorOrchestrator.performHtEndSequence(headphoneApplicator) {
            log.i("HtApplicatorSequenceExecutor stop result: $it")
        }
    }

    override fun clearTestReports() = hearingTestEngine.clearTestReports()

    override val currentTestStatus: TestStatusType get() = hearingTestEngine.currentTestStatus

    override val engineSampleRate: Double get() = hearingTestEngine.engineSampleRate

    override val testProgress: Float get() = hearingTestEngine.testProgress

    override val testReports: JSONObject? get() = hearingTestEngine.testReports

    override val testRunMeasurements: JSONObject get() = hearingTestEngine.testRunMeasurements

    override val version: String? get() = hearingTestEngine.version

    override fun initOrThrow(
        context: Context,
        testScriptType: TestScriptType,
        earSideType: EarSideType,
    ) = hearingTestEngine.initOrThrow(context, testScriptType, earSideType)

    override fun reset() = hearingTestEngine.reset()

    override fun setInteractionMode(mode: TestInteractionMode) = hearingTestEngine.setInteractionMode(mode)

    override fun setIsResponding(isResponding: Boolean) = hearingTestEngine.setIsResponding(isResponding)

    override fun shutdown() = hearingTestEngine.shutdown()
}
