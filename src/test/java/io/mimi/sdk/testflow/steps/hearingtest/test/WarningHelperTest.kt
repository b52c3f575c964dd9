@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.mimi.sdk.testflow.steps.hearingtest.test

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The hearing test's inactivity warnings: a shown soft warning that is dismissed leaves the test no longer idle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WarningHelperTest {

    @Test
    fun dismissingTheSoftWarningEndsIdling() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val helper = WarningHelper(activity.findViewById(android.R.id.content), {}, {}, {})
        helper.show(State.SOFT)
        // Soft dismissals are throttled to one per 2 s of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        helper.dismiss(State.SOFT)
        assertFalse(helper.idle)
    }
}
