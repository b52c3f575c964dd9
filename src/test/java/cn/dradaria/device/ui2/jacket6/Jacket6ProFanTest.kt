package cn.dradaria.device.ui2.jacket6

import android.content.Intent
import android.os.Looper
import android.widget.SeekBar
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Jacket 6 Pro: a reported fan reading shows as its gear on the bar, and a chosen gear writes that gear's level. */
@RunWith(RobolectricTestRunner::class)
class Jacket6ProFanTest {
    private val address = "11:22:33:44:55:6A"
    private val written = mutableListOf<Int>()
    private var controller: ActivityController<Jacket6ProActivityV3>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        AllDeviceManager.bleManagers.remove(address)?.release()
    }

    @Test
    fun reportedLevelShowsItsGearAndAChosenGearWritesItsLevel() {
        val app = RuntimeEnvironment.getApplication()
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        // The jacket's manager as the device list left it; its fan writes are what reaches the jacket.
        AllDeviceManager.bleManagers[address] = object : Jacket6ProManagerV2() {
            override fun writeFanSpeed(byteArray: ByteArray) {
                written += byteArray[0].toInt()
            }
        }
        controller = Robolectric.buildActivity(Jacket6ProActivityV3::class.java,
            Intent(app, Jacket6ProActivityV3::class.java).putExtra("K_ADDRESS", address)).setup()
        val activity = controller!!.get()

        activity.onFanRead(byteArrayOf(52))
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.findViewById<SeekBar>(R.id.sb_fan)
        assertEquals("the gear of level 52", 2, bar.progress)
        assertEquals("showing the reading wrote a level", emptyList<Int>(), written)

        bar.progress = 3
        assertEquals(listOf(58), written)
    }
}
