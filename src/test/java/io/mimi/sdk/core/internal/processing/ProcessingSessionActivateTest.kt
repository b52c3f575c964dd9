@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.mimi.sdk.core.internal.processing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.MimiApplicatorResult
import io.mimi.sdk.core.controller.processing.config.MimiProcessingConfiguration
import io.mimi.sdk.core.controller.processing.config.PersonalizationConfiguration
import io.mimi.sdk.core.controller.processing.config.PersonalizationModeConfiguration
import io.mimi.sdk.profile.processing.ProcessingViewModel
import io.mimi.sdk.profile.processing.UiState
import io.mimi.server.MimiApiServer
import android.os.Looper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.seconds

/**
 * The headset's processing session as BH4010Activity activates it (fine-tuning at the headset's tech level): the
 * headset's applicators get the current on/off (off: there is no hearing test to personalise with) and intensity when
 * they synchronise, and the profile's later intensity change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProcessingSessionActivateTest {

    private val server = MimiApiServer(mapOf("client" to "secret")).start()
    // The SDK's analytics (Mixpanel) installs a process-wide crash handler that ends the JVM: put the previous one back.
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun stop() {
        MimiCore.dispose()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        server.stop()
        listOf("server.mimi.url", "mimi.analytics.secret").forEach { System.clearProperty(it) }
    }

    @Test
    fun headsetApplicatorsGetTheSessionsValues() = runBlocking {
        System.setProperty("server.mimi.url", server.baseUrl)
        MimiCore.start(ApplicationProvider.getApplicationContext<Application>(), "client", "secret")
        val controller = MimiCore.processingController
        val session = controller.activateSession(MimiProcessingConfiguration(
            PersonalizationConfiguration(PersonalizationModeConfiguration.FineTuning(Fitting(4)))))
        assertSame(session, controller.activeSession.state)

        val enabled = mutableListOf<Boolean>()
        val intensity = mutableListOf<Double>()
        session.isEnabled.addApplicator(15.seconds) { enabled += it; MimiApplicatorResult.Success }
        session.intensity.addApplicator(15.seconds) { intensity += it; MimiApplicatorResult.Success }
        session.isEnabled.synchronizeApplicators()
        session.intensity.synchronizeApplicators()

        assertEquals(false, enabled.first())
        assertEquals(listOf(session.intensity.value), intensity)

        session.intensity.apply(0.25)
        assertEquals(2, intensity.size)
        assertEquals(0.25, intensity.last(), 0.0)
    }

    @Test
    fun profileShowsTheIntensityTheUserSet() {
        System.setProperty("server.mimi.url", server.baseUrl)
        System.setProperty("mimi.analytics.secret", "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
        MimiCore.start(ApplicationProvider.getApplicationContext<Application>(), "client", "secret")
        val session = runBlocking { MimiCore.processingController.activateSession(MimiProcessingConfiguration(
            PersonalizationConfiguration(PersonalizationModeConfiguration.FineTuning(Fitting(4))))) }
        val viewModel = ProcessingViewModel()
        viewModel.uiState.launchIn(viewModel.viewModelScope)

        viewModel.setProcessingIntensity(29)

        val shown = { (viewModel.uiState.value as? UiState.ProcessingSessionAvailable)?.intensity }
        // The change reaches the session, and then the screen's state through the session's flow.
        repeat(200) { if (session.intensity.value != 0.29) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        assertEquals(0.29, session.intensity.value, 0.0)
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(29, shown())
    }
}
