package cn.dradaria.device.ui4.networkacceleration

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.databinding.GameListFragmentBinding
import cn.dradaria.game.networkacceleration.NetworkAccelerationPayActivity
import cn.dradaria.game.networkacceleration.R
import cn.dradaria.game.networkacceleration.xunyou.XunyouSdkHelper
import cn.dradaria.my.account.AccountManager
import cn.dradaria.server.AccountSdkServer
import cn.dradaria.server.ExdeviceServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URL

/**
 * The device tab's acceleration card fires its action, which opens the accelerator screen (on the SDK stand-in);
 * the pay page it opens for a non-member shows its WebView with the pay URL; for a signed-in user, the switch on that
 * screen opens the pay page.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkAccelerationActivityTest {
    @Test
    fun cardOpensTheAcceleratorAndThePayPageShows() {
        val app = RuntimeEnvironment.getApplication()
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        val card = Intent("cn.dradaria.externdevice.NETWORK_ACCELERATION").setPackage(app.packageName)
        assertEquals(NetworkAccelerationActivity::class.java.name, app.packageManager.resolveActivity(card, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(NetworkAccelerationActivity::class.java, card).setup().get()
        ShadowLooper.idleMainLooper()
        assertFalse(screen.isFinishing)

        val url = "http://127.0.0.1/accelerator/pay?token=u1"
        val pay = Robolectric.buildActivity(NetworkAccelerationPayActivity::class.java, Intent().putExtra("url", url)).setup().get()
        // A phone's 1080 x 2340 screen lays the page out.
        pay.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 2340)
        }
        val page = pay.findViewById<WebView>(R.id.network_acceleration_webview)
        assertEquals(url, shadowOf(page).lastLoadedUrl)
        assertTrue(page.isShown)
        // The page fills the area under the action bar (Robolectric's WebView measures no content of its own).
        assertTrue(pay.findViewById<View>(R.id.network_acceleration).height > 1000)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.layoutParams.height)
    }
    @Test
    fun theSwitchOfASignedInUserOpensThePayPage() {
        val app = RuntimeEnvironment.getApplication()
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        val account = AccountSdkServer(File("stubs/cn/dradaria/server/account")).apply { start(0) }
        val exdevice = ExdeviceServer(File("stubs/cn/dradaria/server/exdevice"), account)
        exdevice.start(URL(System.getProperty("server.exdevice.url")).port)
        System.setProperty("server.account.url", account.baseUrl.removeSuffix("/"))
        try {
            var signedIn = false
            AccountManager.fetchLoginOrRegisterSmsCode("13800003333", {
                AccountManager.signInWithOauth("13800003333", account.smsCode("13800003333")!!, { signedIn = true }, {})
            }, {})
            waitFor { signedIn }
            val card = Intent("cn.dradaria.externdevice.NETWORK_ACCELERATION").setPackage(app.packageName)
            val screen = Robolectric.buildActivity(NetworkAccelerationActivity::class.java, card).setup().get()
            DataBindingUtil.findBinding<GameListFragmentBinding>(screen.findViewById(cn.dradaria.device.R.id.action_bar))!!
                .subtitleView.performClick()
            var pay: Intent? = null
            waitFor {
                pay = generateSequence { shadowOf(app).nextStartedActivity }
                    .firstOrNull { it.component?.className == NetworkAccelerationPayActivity::class.java.name } ?: pay
                pay != null
            }
            assertTrue(pay!!.getStringExtra("url")!!.startsWith(XunyouSdkHelper.getInstance().webUIUrl + "?token="))
        } finally {
            AccountManager.signOut { }
            exdevice.stop()
            account.stop()
            System.clearProperty("server.account.url")
        }
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }
}
