package cn.dradaria.game

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.server.ExdeviceServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URL

/** Star Harbor of the stand-in sells at 49.00; its details page shows that price beside Buy now, and its picture in the top frame. */
@RunWith(RobolectricTestRunner::class)
class PCGameDetailsPriceTest {
    private val server = ExdeviceServer(File("stubs/cn/dradaria/server/exdevice"), null)

    @After
    fun tearDown() = server.stop()

    @Test
    fun thePageShowsThePriceTheGameSellsAt() {
        val page = openStarHarbor()
        val buy = find(page.window.decorView, page.getString(cn.dradaria.baseres.R.string.buy_now))!!
        val price = ((buy.parent.parent as ViewGroup).getChildAt(0) as TextView)
        idleUntil { price.text.isNotEmpty() }
        assertEquals("49.00", price.text.toString())
    }

    @Test
    fun theFrameAtTheTopShowsTheGamePicture() {
        val page = openStarHarbor()
        val frame = page.findViewById<View>(cn.dradaria.device.R.id.vp_banner)
        idleUntil { picture(frame) != null }
        assertNotNull(picture(frame))
    }

    private fun openStarHarbor(): PCGameDetailsActivity {
        server.start(URL(System.getProperty("server.exdevice.url")).port)
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false)
        return Robolectric.buildActivity(PCGameDetailsActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("nortarex://fh_game/detail?id=1001"))).setup().get()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (done()) break
            Thread.sleep(50)
        }
    }

    private fun picture(view: View): BitmapDrawable? = (view as? ImageView)?.drawable as? BitmapDrawable
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { picture(group.getChildAt(it)) } }

    private fun find(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }
}
