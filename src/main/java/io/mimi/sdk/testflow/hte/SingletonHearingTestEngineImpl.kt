/*
 * Adapts an HTE engine to the HearingTestEngine interface by forwarding every property and call to
 * it. Failed initialisation is logged and rethrown. Start and stop wrap the engine's outcome in a
 * Result.
 */
package io.mimi.sdk.testflow.hte

import android.content.Context
import io.mimi.hte.EarSideType
import io.mimi.hte.HTE
import io.mimi.hte.TestInteractionMode
import io.mimi.hte.TestScriptType
import io.mimi.hte.TestStatusType
import io.mimi.sdk.core.util.Log
import org.json.JSONObject

/**
 * The default argument binds to HTE itself, so every wrapper built without an argument shares one
 * engine's state, reports and listener.
 */
internal class SingletonHearingTestEngineImpl(private val singletonHte: HTE = HTE): HearingTestEngine {

	private val log by Log

	override fun clearTestReports() {
		singletonHte.clearReports()
	}

	override val currentTestStatus: TestStatusType
		get() = singletonHte.getCurrentTestStatus()

	override val engineSampleRate: Double
		get() = singletonHte.getEngineSampleRate()

	override val testProgress: Float
		get() = singletonHte.getProgress()

	override val testReports: JSONObject?
		get() = singletonHte.getReports()

	override val testRunMeasurements: JSONObject
		get() = singletonHte.getMeasurements()

	/**
	 * The listener is stored on the engine, so setting it replaces any listener set through
	 * another wrapper of the same engine.
	 */
	override var testStatusChangedListener: ((TestStatusType) -> Unit)?
		get() = singletonHte.testStatusChangedListener
		set(value) { singletonHte.testStatusChangedListener = value }

	override val version: String?
		get() = singletonHte.getVersion()

	override fun initOrThrow(context: Context, testScriptType: TestScriptType, earSideType: EarSideType) {
		try {
			singletonHte.initOrThrow(context, testScriptType, earSideType)
		} catch (e: Exception) {
			log.w("Failed to initialize HTE", e)
			// The original exception is rethrown after logging, so callers still see its exact
			// type.
			throw e
		}
	}

	override fun reset() {
		singletonHte.reset()
	}

	override fun setInteractionMode(mode: TestInteractionMode) {
		singletonHte.setInteractionMode(mode)
	}

	override fun setIsResponding(isResponding: Boolean) {
		singletonHte.setIsResponding(isResponding)
	}


	override fun shutdown() {
		singletonHte.shutdown()
	}

	override suspend fun start(): Result<Boolean> {
		val success = singletonHte.start()
		if (!success) {
			log.w("Failed to start HTE")
		}
		// An engine refusal still yields Result.success(false), so callers must check the boolean,
		// not isFailure.
		return Result.success(success)
	}

	override fun stop(): Result<Unit> {
		// Always reports success. Exceptions from the engine propagate instead of becoming a
		// failed Result.
		singletonHte.stop()
		return Result.success(Unit)
	}
}
