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
 * Delegates every call to the shared HTE object by default; another HTE can be passed in.
 */
internal class SingletonHearingTestEngineImpl(private val singletonHte: HTE = HTE): HearingTestEngine {

	private val log by Log

	override fun clearTestReports() {
		singletonHte.clearReports()
	}

	override fun getCurrentTestStatus(): TestStatusType {
		return singletonHte.currentTestStatus
	}

	override fun getEngineSampleRate(): Double {
		return singletonHte.engineSampleRate
	}

	override fun getTestProgress(): Float {
		return singletonHte.progress
	}

	override fun getTestReports(): JSONObject? {
		return singletonHte.reports
	}

	override fun getTestRunMeasurements(): JSONObject {
		return singletonHte.measurements
	}

	override fun getTestStatusChangedListener(): ((TestStatusType) -> Unit)? {
		return singletonHte.testStatusChangedListener
	}

	override fun getVersion(): String? {
		return singletonHte.version
	}

	override fun initOrThrow(context: Context, testScriptType: TestScriptType, earSideType: EarSideType) {
		try {
			singletonHte.initOrThrow(context, testScriptType, earSideType)
		} catch (e: Exception) {
			log.w("Failed to initialize HTE", e)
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

	override fun setTestStatusChangedListener(listener: ((TestStatusType) -> Unit)?) {
		singletonHte.testStatusChangedListener = listener
	}

	override fun shutdown() {
		singletonHte.shutdown()
	}

	/**
	 * A failed engine start is returned as Result.success(false), not a failed Result, so callers
	 * must check the Boolean.
	 */
	override suspend fun start(): Result<Boolean> {
		val success = singletonHte.start()
		if (!success) {
			log.w("Failed to start HTE")
		}
		return Result.success(success)
	}

	/**
	 * Always reports success. An exception from stop propagates as a throw and is not wrapped in
	 * the Result.
	 */
	override fun stop(): Result<Unit> {
		singletonHte.stop()
		return Result.success(Unit)
	}
}
