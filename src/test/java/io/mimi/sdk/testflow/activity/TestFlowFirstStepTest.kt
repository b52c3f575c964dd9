package io.mimi.sdk.testflow.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.testflow.R
import io.mimi.server.MimiApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The hearing test opens (TestFlowActivity, as the profile launches it) at its first step, the headphones check. */
@RunWith(RobolectricTestRunner::class)
class TestFlowFirstStepTest {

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

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun opensAtTheHeadphonesCheck() {
        System.setProperty("server.mimi.url", server.baseUrl)
        System.setProperty("mimi.analytics.secret", "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
        val app = ApplicationProvider.getApplicationContext<Application>()
        MimiCore.start(app, "client", "secret")
        runBlocking { MimiCore.userController.authenticate(MimiAuthRoute.Anonymously) }

        val activity = Robolectric.buildActivity(TestFlowActivity::class.java).setup().get()
        val header = app.getString(R.string.mimi_flow_setup_headphonecheck_header)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (header in texts(activity.window.decorView)) return
            Thread.sleep(25)
        }
        assertTrue(texts(activity.window.decorView).toString(), false)
    }
}
