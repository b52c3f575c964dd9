package cn.dradaria.my

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.dradaria.accountsdk.aidl.SystemAccountInfo
import cn.dradaria.my.account.AccountManager
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.neostore.ContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The My tab's header turns from the login prompt to the account's name and masked phone once the user signs in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyFragmentV4Test {

    /** The account is process-wide: the next test starts signed out. */
    @After
    fun tearDown() {
        AccountManager.signOut {}
    }

    @Test
    fun headerShowsTheAccountAfterLogin() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        AccountPreference.init(app)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MyFragmentV4.newInstance()).commitNow()
        ShadowLooper.idleMainLooper()
        val name = controller.get().findViewById<TextView>(R.id.tv_login_register)
        assertEquals(app.getString(R.string.log_in_out), name.text.toString())

        // InitActivity keeps the system account that the user picked
        val info = SystemAccountInfo("open-1", "user", "key-1", "Nick", "13812345678", null, null, null, null)
        AccountManager.setAccessToken(info.tokenKey)
        AccountManager.setSystemAccountInfo(info)
        ShadowLooper.idleMainLooper()
        assertEquals("Nick", name.text.toString())
        assertEquals("138****5678", controller.get().findViewById<TextView>(R.id.tv_phone).text.toString())
        controller.pause().stop().destroy()
    }
}
