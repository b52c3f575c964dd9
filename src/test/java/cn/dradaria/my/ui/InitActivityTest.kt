package cn.dradaria.my.ui

import android.app.Activity
import cn.dradaria.my.openInitPage
import cn.dradaria.my.ui.login_register.LoginRegisterActivity
import cn.dradaria.neostore.ContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Without the system account service, logging in from the My tab goes to the app's own login page,
 * which opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InitActivityTest {

    @Test
    fun withoutSystemAccountTheLoginPageOpens() {
        ContextHolder.init(RuntimeEnvironment.getApplication())
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        caller.openInitPage()
        val init = Robolectric.buildActivity(InitActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()

        val login = shadowOf(init).nextStartedActivity
        assertEquals(LoginRegisterActivity::class.java.name, login.component!!.className)
        assertTrue(init.isFinishing)
        assertTrue(!Robolectric.buildActivity(LoginRegisterActivity::class.java, login).setup().get().isFinishing)
    }
}
