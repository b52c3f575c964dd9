package io.mimi.sdk.testflow.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.tests.HearingGrade
import io.mimi.sdk.testflow.R
import io.mimi.server.MimiApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The hearing test (TestFlowActivity, as the profile launches it) with a wired headset plugged in and the phone volume
 * half up runs its steps as a user taps through them - environment, volume, explanation, practice, each ear with the
 * response button pressed and let go while the tones play - and its submission to the API stand-in ends with graded
 * results handed back; unplugging the headset in the practice brings up one interruption sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HearingTestRunTest.PhoneAudioManager::class])
class HearingTestRunTest {

    /** A phone's audio output: Robolectric's AudioManager has no output properties, which the engine reads. */
    @Implements(AudioManager::class)
    class PhoneAudioManager : ShadowAudioManager() {
        @Implementation
        protected fun getProperty(key: String): String? = when (key) {
            AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE -> "48000"
            AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER -> "256"
            else -> null
        }
    }

    private val server = MimiApiServer(mapOf("client" to "secret")).start()
    // The SDK's analytics (Mixpanel) installs a process-wide crash handler that ends the JVM: put the previous one back.
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val presentation = Class.forName("io.mimi.hte.HTENativeWrapper").getDeclaredField("presentationMillis").apply { isAccessible = true }
    private val presentationMillis = presentation.getLong(null)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val audio = app.getSystemService(AudioManager::class.java)
    private lateinit var controller: ActivityController<TestFlowActivity>

    @After
    fun stop() {
        presentation.setLong(null, presentationMillis)
        MimiCore.dispose()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        server.stop()
        listOf("server.mimi.url", "mimi.analytics.secret").forEach { System.clearProperty(it) }
    }

    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.width / 2f, view.height / 2f, 0))
    }

    /** Starts the hearing test for a new user with a wired headset plugged in and the phone volume half up. */
    private fun start(): TestFlowActivity {
        System.setProperty("server.mimi.url", server.baseUrl)
        System.setProperty("mimi.analytics.secret", "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
        presentation.setLong(null, 60L)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0)
        plug(true)
        MimiCore.start(app, "client", "secret")
        // The SDK's start settles before the sign-in, as in the profile (see MimiProfileScreenTest.startSdk).
        Thread.sleep(300)
        runBlocking { MimiCore.userController.authenticate(MimiAuthRoute.Anonymously) }
        // The user and their results settle first, as in the profile that starts the test.
        repeat(200) { if (MimiCore.userController.mimiUser.state.value == null || MimiCore.testsController.latestTestResults.state.value == null) Thread.sleep(25) }
        controller = Robolectric.buildActivity(TestFlowActivity::class.java).setup()
        return controller.get()
    }

    @Suppress("DEPRECATION")
    private fun plug(wired: Boolean) {
        audio.isWiredHeadsetOn = wired
        app.sendStickyBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", if (wired) 1 else 0))
    }

    /** Taps through the steps as the user would until [until] holds or the test ends; answers the tones on the response button. */
    private fun drive(activity: TestFlowActivity, until: (View) -> Boolean = { false }): Set<String> {
        val taps = listOf(io.mimi.sdk.ux.R.id.buttonNext, R.id.actionButton, R.id.volumeAdjustActionButton)
        val seen = mutableSetOf<String>()
        repeat(3000) {
            if (activity.isFinishing) return seen
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            Thread.sleep(10)
            // The flow adds each step over the last one: the user sees the top one.
            val root = activity.supportFragmentManager.fragments.lastOrNull { it.view != null }?.view ?: return@repeat
            if (until(root)) return seen
            val response = root.findViewById<View>(R.id.responseButton)?.takeIf { it.isShown && it.isEnabled }
            if (response != null) {
                // The user presses on each tone and lets go between them.
                touch(response, if (response.isPressed) MotionEvent.ACTION_UP else MotionEvent.ACTION_DOWN)
                return@repeat
            }
            taps.firstNotNullOfOrNull { id -> root.findViewById<View>(id)?.takeIf { it.isShown && it.isEnabled } }?.let {
                seen += activity.resources.getResourceEntryName(it.id)
                it.performClick()
            }
        }
        return seen
    }

    @Test
    fun mtTestRunsToGradedResults() {
        val activity = start()
        val seen = drive(activity)

        assertEquals("taps: $seen", Activity.RESULT_OK, shadowOf(activity).resultCode)
        val results = runBlocking { MimiCore.testsController.loadLatestTestResults() }!!.mt!!
        assertEquals(2, results.results.size)
        assertNotEquals(HearingGrade.UNKNOWN, results.hearingGrade)
    }

    @Test
    fun unpluggingTheHeadsetInThePracticeShowsTheInterruption() {
        val activity = start()
        drive(activity) { it.findViewById<View>(R.id.responseButton)?.isShown == true }
        plug(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // One sheet for the one drop, whatever steps the flow keeps under the practice.
        assertEquals(1, ShadowDialog.getShownDialogs().filter { it.isShowing }.distinct().size)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        assertEquals(app.getString(R.string.mimi_interruption_headphones_connection_title_disconnected),
            sheet.findViewById<TextView>(R.id.titleTv).text.toString())
    }

    @Test
    fun aCancelledPressOnTheResponseButtonLetsGo() {
        val activity = start()
        var response: View? = null
        drive(activity) { root -> root.findViewById<View>(R.id.responseButton)?.takeIf { it.isShown && it.isEnabled }?.also { response = it } != null }

        // A parent takes over the gesture after the press: the button gets only a cancel.
        touch(response!!, MotionEvent.ACTION_DOWN)
        touch(response!!, MotionEvent.ACTION_CANCEL)
        assertFalse(response!!.isPressed)
    }

    @Test
    fun dismissingTheExitDialogAfterBackgroundingDuringAnInterruptionKeepsTheTest() {
        val activity = start()
        val testTitle = app.getString(R.string.mimi_flow_test_title)
        drive(activity) { it.findViewById<View>(R.id.responseButton)?.isShown == true && activity.supportActionBar?.title == testTitle }
        plug(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The app goes to the background and back while the headset is still out.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The user opens the exit dialog with back and cancels it.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertFalse(activity.isFinishing)
    }
}
