@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.controller.processing.MimiApplicatorResult
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.core.controller.processing.ProcessingSessionInterruption
import io.mimi.sdk.core.internal.processing.interruption.InterruptibleIsEnabledProcessingParameter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import kotlin.time.Duration.Companion.seconds

/**
 * The rules by which a processing session's values reach the headset's applicators.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProcessingParameterApplyTest {

    @Test
    fun appliedValueReachesEveryApplicatorAndIsStored() = runBlocking {
        var stored: Double? = null
        val intensity = BaseProcessingParameter(defaultValue = 1.0, readFromParamStore = { null }, setInParamStore = { stored = it })
        val first = mutableListOf<Double>()
        val second = mutableListOf<Double>()
        intensity.addApplicator(5.seconds) { first += it; MimiApplicatorResult.Success }
        intensity.addApplicator(5.seconds) { second += it; MimiApplicatorResult.Success }

        assertEquals(ProcessingParameterResult.Success, intensity.apply(0.4))

        assertEquals(listOf(0.4), first)
        assertEquals(listOf(0.4), second)
        assertEquals(0.4, intensity.value, 0.0)
        assertEquals(0.4, stored!!, 0.0)
    }

    @Test
    fun failingApplicatorStopsTheChainAndKeepsThePreviousValue() = runBlocking {
        val preset = BaseProcessingParameter(defaultValue = 1.0)
        val later = mutableListOf<Double>()
        preset.addApplicator(5.seconds) { MimiApplicatorResult.Failure("headset refused") }
        preset.addApplicator(5.seconds) { later += it; MimiApplicatorResult.Success }

        val result = preset.apply(0.2)

        assertTrue(result is ProcessingParameterResult.Failure)
        assertTrue(later.isEmpty())
        assertEquals(1.0, preset.value, 0.0)
    }

    @Test
    fun synchronizingReachesOnlyApplicatorsThatLackTheValue() = runBlocking {
        val parameter = BaseProcessingParameter(defaultValue = 0.5)
        val early = mutableListOf<Double>()
        parameter.addApplicator(5.seconds) { early += it; MimiApplicatorResult.Success }
        parameter.apply(0.7)
        val late = mutableListOf<Double>()
        parameter.addApplicator(5.seconds) { late += it; MimiApplicatorResult.Success }

        parameter.synchronizeApplicators()

        assertEquals(listOf(0.7), early)
        assertEquals(listOf(0.7), late)
    }

    @Test
    fun interruptionDisablesProcessingUntilTheLastReasonIsResolved() = runBlocking {
        val isEnabled = InterruptibleIsEnabledProcessingParameter(default = true, getter = { null }, setter = {}, name = "isEnabled")
        val sent = mutableListOf<Boolean>()
        isEnabled.addApplicator(5.seconds) { sent += it; MimiApplicatorResult.Success }
        isEnabled.synchronizeApplicators()
        val test = ProcessingSessionInterruption("hearing-test")
        val call = ProcessingSessionInterruption("call")

        isEnabled.interrupt(test)
        isEnabled.interrupt(call)
        isEnabled.apply(true)
        isEnabled.resolve(test)
        assertTrue(isEnabled.isInterrupted())
        isEnabled.resolve(call)

        assertFalse(isEnabled.isInterrupted())
        assertEquals(listOf(true, false, true), sent)
    }
}
