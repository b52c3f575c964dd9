package io.mimi.sdk.testflow.hte

import android.content.Context

import io.mimi.hte.EarSideType
import io.mimi.hte.TestInteractionMode
import io.mimi.hte.TestScriptType
import io.mimi.hte.TestStatusType

import org.json.JSONObject

/**
 * Contract for the hearing test engine. The test script and ear side are fixed at init, because
 * the start call takes no arguments besides the continuation.
 */
interface HearingTestEngine {

    fun setInteractionMode(mode: TestInteractionMode)

    fun setIsResponding(value: Boolean)

    fun initOrThrow(context: Context, testType: TestScriptType, earSide: EarSideType)

    /**
     * This is a suspending call. Its outcome arrives through the continuation as a Result wrapping
     * a Boolean, so callers must unwrap it before reading success.
     */
    suspend fun start(): Result<Boolean>

    fun stop(): Result<Unit>

    fun reset()

    fun shutdown()

    fun clearTestReports()

    val testReports: JSONObject?

    val testRunMeasurements: JSONObject

    val version: String?

    val testProgress: Float

    val currentTestStatus: TestStatusType

    val engineSampleRate: Double

    var testStatusChangedListener: ((TestStatusType) -> Unit)?
}
