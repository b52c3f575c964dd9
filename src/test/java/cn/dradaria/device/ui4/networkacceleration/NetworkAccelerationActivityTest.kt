package cn.dradaria.device.ui4.networkacceleration

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.game.networkacceleration.NetworkAccelerationPayActivity
import cn.dradaria.game.networkacceleration.R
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

/**
 * The device tab's acceleration card fires its action, which opens the accelerator screen (on the SDK stand-in);
 * the pay page it opens for a non-member shows its WebView with the pay URL.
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
}
