package io.mimi.sdk.profile

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import cn.dradaria.device.ui3.bh4010.mimi.BH4010MimiSettingActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.profile.cards.PttTestResultsCardFragment
import io.mimi.sdk.profile.cards.YourPersonalizationCardFragment
import io.mimi.server.MimiApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The headset's Mimi screen (BH4010MimiSettingActivity, as openBH4010MimiSetting starts it) with the API stand-in:
 * a new user goes from the introduction to onboarding and starts the hearing test there, or logs in to an account
 * there; a user whose hearing test is on the server sees the tone-test results card, and tapping it opens the results;
 * after a masking test the personalisation card shows its levels and opens them; that user saves the results by signing
 * up; a user who forgot the password resets it from the login.
 */
@RunWith(RobolectricTestRunner::class)
class MimiProfileScreenTest {

    private val server = MimiApiServer(mapOf("client" to "secret")).start()
    // The SDK's analytics (Mixpanel) installs a process-wide crash handler that ends the JVM: put the previous one back.
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val settings = listOf("server.mimi.url", "mimi.clientId", "mimi.clientSecret", "mimi.analytics.secret")

    @After
    fun stop() {
        // The profile's shared tap throttler outlives the test (its clock restarts with the next one): forget its last tap.
        val throttler = Class.forName("io.mimi.sdk.profile.SharedThrottler").getDeclaredField("throttler").apply { isAccessible = true }.get(null)
        throttler.javaClass.getDeclaredField("lastInvoke").apply { isAccessible = true }.setLong(throttler, 0L)
        MimiCore.dispose()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        server.stop()
        settings.forEach { System.clearProperty(it) }
    }

    /** Ann has an account and is logged out; the onboarding's login link is tapped. */
    private fun openLoginOfSignedOutUser(): BH4010MimiSettingActivity {
        settings()
        startSdk()
        runBlocking {
            MimiCore.userController.authenticate(MimiAuthRoute.SignUp("Ann", "ann@example.org", "pass-1234"))
            MimiCore.userController.logout()
        }
        val activity = open()
        tap(activity, R.id.getStartedBtn)
        tap(activity, R.id.loginTv)
        return activity
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list + list.flatMap { all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    private fun <T> waitFor(activity: FragmentActivity, find: () -> T?): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(25)
        }
        return null
    }

    private fun settings() {
        System.setProperty("server.mimi.url", server.baseUrl)
        System.setProperty("mimi.clientId", "client")
        System.setProperty("mimi.clientSecret", "secret")
        System.setProperty("mimi.analytics.secret", "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
    }

    private fun open() = Robolectric.buildActivity(BH4010MimiSettingActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), BH4010MimiSettingActivity::class.java).putExtra("K_ADDRESS", "00:11:22:33:44:55")).setup().get()

    /** A shown view of the screen or of one of its fragments (a dialog's steps are in the dialog's window). */
    private fun <T : View> find(activity: FragmentActivity, id: Int, ok: (T) -> Boolean = { true }): T? = (listOf(activity.window.decorView) + fragments(activity).mapNotNull { it.view })
        .firstNotNullOfOrNull { it.findViewById<T>(id)?.takeIf { v -> v.isShown && ok(v) } }

    private fun type(activity: FragmentActivity, id: Int, text: String) =
        assertNotNull(activity.resources.getResourceEntryName(id), waitFor(activity) { find<EditText>(activity, id) }?.apply { setText(text) })

    /**
     * Starts the SDK and lets its start settle before a sign-in, as on the screens (a user taps long after): its scenario
     * that clears the user on a token loss acts on the signed-out start it is handed, so a sign-in straight away can be undone.
     */
    private fun startSdk() {
        MimiCore.start(ApplicationProvider.getApplicationContext<Application>(), "client", "secret")
        Thread.sleep(300)
    }

    private fun settle(done: () -> Boolean) = repeat(200) { if (!done()) Thread.sleep(25) }

    /**
     * A new user's masking test on the server, with what the SDK loads around it settled (the sign-in's loads long before the
     * test, the results and levels after it), as when the user comes back later.
     */
    private fun mtTest() = runBlocking {
        MimiCore.userController.authenticate(MimiAuthRoute.Anonymously)
        settle { MimiCore.testsController.latestTestResults.state.value != null && MimiCore.personalizationController.visualization.state.loadingState == LoadingState.Done }
        MimiCore.testsController.submitTest(HearingTest.fromRuns((0..1).map { ear -> HearingTest.TestRun(
            metadata = HearingTest.TestRun.Metadata(null, 48000.0),
            results = mapOf("script" to 3, "earSide" to ear, "measurements" to listOf(500, 1000, 2000, 4000).map { mapOf("frequency" to it, "threshold" to 30.0) }),
        ) }))
        settle { MimiCore.testsController.latestTestResults.state.value?.mt != null && !MimiCore.personalizationController.visualization.state.value?.levels.isNullOrEmpty() }
    }

    private fun tap(activity: FragmentActivity, id: Int) {
        val view = waitFor(activity) { find<View>(activity, id)?.takeIf { it.isEnabled } }
        assertNotNull(activity.resources.getResourceEntryName(id) + "; fragments: " + fragments(activity).map { it.javaClass.simpleName }, view)
        // The profile's tap throttlers let a tap through only a second after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view!!.performClick()
    }

    @Test
    fun newUserStartsTheHearingTestFromOnboarding() {
        settings()
        val activity = open()
        tap(activity, R.id.getStartedBtn)
        tap(activity, R.id.testEarsBtn)
        val started = waitFor(activity) { shadowOf(activity).nextStartedActivityForResult }
        assertEquals("io.mimi.sdk.testflow.activity.TestFlowActivity", started!!.intent.component!!.className)
    }

    @Test
    fun newUserLeavesWhileTheYearOfBirthIsSaved() {
        settings()
        val screen = Robolectric.buildActivity(BH4010MimiSettingActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), BH4010MimiSettingActivity::class.java).putExtra("K_ADDRESS", "00:11:22:33:44:55")).setup()
        tap(screen.get(), R.id.getStartedBtn)
        tap(screen.get(), R.id.saveEstimateQuickly)
        // The user leaves before the server answers: the screen goes quietly.
        val crashes = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            screen.pause().stop().destroy()
            repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun accountLogsInFromOnboarding() {
        val activity = openLoginOfSignedOutUser()
        val email = waitFor(activity) { fragments(activity).firstNotNullOfOrNull { it.view?.findViewById<EditText>(io.mimi.sdk.authflow.R.id.loginEmail) } }
        assertNotNull("login form; fragments: " + fragments(activity).map { it.javaClass.simpleName }, email)
        // The form reads top to bottom: e-mail, password, then the Login button with its word.
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        val form = listOf(io.mimi.sdk.authflow.R.id.loginEmail, io.mimi.sdk.authflow.R.id.loginPassword, io.mimi.sdk.authflow.R.id.loginButton)
            .map { email!!.rootView.findViewById<View>(it) }
        assertTrue(form.zipWithNext().all { (a, b) -> top(b) >= top(a) + a.height && a.height > 0 })
        assertEquals(activity.getString(io.mimi.sdk.authflow.R.string.mimi_login_login_button), (form[2] as android.widget.Button).text.toString())
        email!!.setText("ann@example.org")
        email.rootView.findViewById<EditText>(io.mimi.sdk.authflow.R.id.loginPassword).setText("pass-1234")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        email.rootView.findViewById<View>(io.mimi.sdk.authflow.R.id.loginButton).performClick()

        val user = waitFor(activity) { MimiCore.userController.mimiUser.state.value?.takeIf { !it.anonymous } }
        assertEquals("ann@example.org", user!!.email)
        assertNotNull(waitFor(activity) { fragments(activity).firstOrNull { it.javaClass.simpleName == "PersonalizedProfileFragment" } })
    }

    /** The profile of an anonymous user with one tone test result. */
    private fun openWithToneTestResults(): FragmentActivity {
        settings()
        startSdk()
        runBlocking {
            MimiCore.userController.authenticate(MimiAuthRoute.Anonymously)
            MimiCore.testsController.submitTest(HearingTest.fromRuns(listOf(HearingTest.TestRun(
                metadata = HearingTest.TestRun.Metadata(null, 48000.0),
                results = mapOf("script" to 0, "earSide" to 0, "measurements" to listOf(mapOf("frequency" to 1000, "threshold" to 20.0))),
            ))))
        }
        return open()
    }

    @Test
    fun profileShowsTheToneTestResults() {
        val activity = openWithToneTestResults()

        val card = waitFor(activity) { fragments(activity).filterIsInstance<PttTestResultsCardFragment>().firstOrNull { it.view?.isShown == true } }
        assertNotNull("results card shown; fragments: " + fragments(activity).map { it.javaClass.simpleName }, card)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        card!!.requireView().performClick()
        val dialog = waitFor(activity) { fragments(activity).firstOrNull { it.javaClass.simpleName == "PTTResultsBottomDialogFragment" } }
        assertNotNull(dialog)
        assertTrue(dialog!!.isAdded)
        assertEquals(1, fragments(activity).count { it.javaClass.simpleName == "PTTResultsBottomDialogFragment" })
    }

    /** The results sheet, like every sheet of the SDK that keeps the default, can be dragged. */
    @Test
    fun toneTestResultsSheetCanBeDragged() {
        val activity = openWithToneTestResults()
        val card = waitFor(activity) { fragments(activity).filterIsInstance<PttTestResultsCardFragment>().firstOrNull { it.view?.isShown == true } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        card!!.requireView().performClick()
        val sheet = waitFor(activity) {
            fragments(activity).filterIsInstance<DialogFragment>().firstOrNull { it.javaClass.simpleName == "PTTResultsBottomDialogFragment" }
                ?.dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.takeIf { BottomSheetBehavior.from(it).state == BottomSheetBehavior.STATE_EXPANDED }
        }
        assertNotNull(sheet)
        assertTrue(BottomSheetBehavior.from(sheet!!).isDraggable)
    }

    @Test
    fun profileShowsTheMaskingTestResults() {
        settings()
        startSdk()
        mtTest()

        val activity = open()

        val card = waitFor(activity) { fragments(activity).filterIsInstance<YourPersonalizationCardFragment>().firstOrNull { it.view?.isShown == true } }
        assertNotNull("personalisation card shown; fragments: " + fragments(activity).map { it.javaClass.simpleName }, card)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The card and the results sheet draw their level bars.
        assertTrue(card!!.requireView().findViewById<View>(R.id.soundLevelBars).height > 0)
        card.requireView().performClick()
        val results = waitFor(activity) { fragments(activity).firstOrNull { it.javaClass.simpleName == "PersonalizationResultsWithLevelsBottomDialogFragment" } }
        assertNotNull(results)
        assertTrue(waitFor(activity) { results!!.view?.findViewById<View>(R.id.soundLevelBars)?.takeIf { it.height > 0 } } != null)
    }

    @Test
    fun userWithATestSignsUp() {
        settings()
        startSdk()
        mtTest()
        val activity = open()
        tap(activity, R.id.signupCardBtn)
        tap(activity, io.mimi.sdk.authflow.R.id.nextBtn)
        type(activity, io.mimi.sdk.authflow.R.id.signupName, "Ann")
        type(activity, io.mimi.sdk.authflow.R.id.signupEmail, "ann@example.org")
        tap(activity, io.mimi.sdk.authflow.R.id.signupDetailsNextBtn)
        type(activity, io.mimi.sdk.authflow.R.id.signupPassword, "Pass-1234")
        type(activity, io.mimi.sdk.authflow.R.id.signupConfirmPassword, "Pass-1234")
        tap(activity, io.mimi.sdk.authflow.R.id.signupPasswordNextBtn)
        tap(activity, io.mimi.sdk.authflow.R.id.yourConsentCard)
        tap(activity, io.mimi.sdk.authflow.R.id.termsOfUseCard)
        tap(activity, io.mimi.sdk.authflow.R.id.signupFinishBtn)

        val user = waitFor(activity) { MimiCore.userController.mimiUser.state.value?.takeIf { !it.anonymous } }
        assertEquals("ann@example.org", user!!.email)
        val success = activity.getString(io.mimi.sdk.authflow.R.string.mimi_signup_complete_prompt_success)
        assertNotNull(waitFor(activity) { find<android.widget.TextView>(activity, io.mimi.sdk.authflow.R.id.messageTv) { it.text.toString() == success } })
    }

    @Test
    fun forgottenPasswordIsReset() {
        val activity = openLoginOfSignedOutUser()
        tap(activity, io.mimi.sdk.authflow.R.id.forgotPasswordButton)
        type(activity, io.mimi.sdk.authflow.R.id.emailInput, "ann@example.org")
        tap(activity, io.mimi.sdk.authflow.R.id.resetPasswordButton)

        val sent = activity.getString(io.mimi.sdk.authflow.R.string.mimi_reset_confirmation_tag)
        assertNotNull(waitFor(activity) { find<android.widget.TextView>(activity, io.mimi.sdk.authflow.R.id.messageTv) { it.text.toString() == sent } })
        tap(activity, io.mimi.sdk.authflow.R.id.gotoLoginButton)
        assertNotNull(waitFor(activity) { find<View>(activity, io.mimi.sdk.authflow.R.id.loginButton) })
    }
}
