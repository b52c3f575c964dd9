package io.mimi.sdk.core.internal.tests

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.server.MimiApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The hearing test's runs (as the engine reports them: script, ear side, thresholds) go to the API stand-in,
 * and the user's latest results come back with each ear's audiogram.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HearingTestSubmitTest {

    private val server = MimiApiServer(mapOf("client" to "secret")).start()

    @After
    fun stop() {
        MimiCore.dispose()
        server.stop()
        System.clearProperty("server.mimi.url")
    }

    private fun run(ear: Int, thresholds: Map<Int, Double>) = HearingTest.TestRun(
        metadata = HearingTest.TestRun.Metadata(null, 48000.0),
        results = mapOf("script" to 0, "earSide" to ear,
            "measurements" to thresholds.map { (f, t) -> mapOf("frequency" to f, "threshold" to t) }),
    )

    @Test
    fun submittedRunsComeBackAsTheLatestPttResults() = runBlocking {
        System.setProperty("server.mimi.url", server.baseUrl)
        MimiCore.start(ApplicationProvider.getApplicationContext<Application>(), "client", "secret")
        MimiCore.userController.authenticate(MimiAuthRoute.Anonymously)
        val tests = MimiCore.testsController

        tests.submitTest(HearingTest.fromRuns(listOf(
            run(0, mapOf(500 to 10.0, 1000 to 20.0, 2000 to 30.0, 4000 to 40.0)),
            run(1, mapOf(1000 to 15.0, 4000 to 55.0)),
        )))

        val latest = tests.loadLatestTestResults()!!
        assertNull(latest.mt)
        val byEar = latest.ptt!!.results.associateBy { it.ear }
        assertEquals(listOf(500, 1000, 2000, 4000), byEar.getValue(MimiTestResults.EarType.LEFT).audiogram.map { it.frequency })
        assertEquals(55.0, byEar.getValue(MimiTestResults.EarType.RIGHT).audiogram.last().threshold, 0.0)
    }
}
