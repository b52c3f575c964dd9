package io.mimi.sdk.core.internal.processing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.MimiApplicatorResult
import io.mimi.sdk.core.controller.processing.config.MimiProcessingConfiguration
import io.mimi.sdk.core.controller.processing.config.PersonalizationConfiguration
import io.mimi.sdk.core.controller.processing.config.PersonalizationModeConfiguration
import io.mimi.server.MimiApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

    @After
    fun stop() {
        MimiCore.dispose()
        server.stop()
        System.clearProperty("server.mimi.url")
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
}
