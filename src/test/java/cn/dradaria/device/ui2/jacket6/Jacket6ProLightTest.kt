package cn.dradaria.device.ui2.jacket6

import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.utils.openJacket6ProSettingV4
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/**
 * Jacket 6 Pro light settings: a light mode chosen in the mode dialog reaches the jacket's light characteristic; the
 * options shown are those of the light's mode, and the jacket's temperature band is checked.
 */
@RunWith(RobolectricTestRunner::class)
class Jacket6ProLightTest {
    private val jacket = PlayedJacket("11:22:33:44:55:6B")
    private var controller: ActivityController<Jacket6ProSettingActivityV4>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        AllDeviceManager.bleManagers.remove(jacket.address)?.release()
    }

    @Test
    fun chosenModeIsWrittenToTheLight() {
        CtaPrefs.setNotificationFlag(jacket.app, CtaDisplay.SHOW_FLAG_KEY, false)
        jacket.connect()

        // As the jacket's screen opens its light settings, with the light value last read (breathing).
        openJacket6ProSettingV4(jacket.app, false, JacketProtocol.RESPONSE_TYPE_2, 30, jacket.address)
        controller = Robolectric.buildActivity(Jacket6ProSettingActivityV4::class.java,
            shadowOf(jacket.app).nextStartedActivity).setup()
        jacket.idle(0)
        controller!!.get().findViewById<View>(R.id.ll_light_mode).performClick()
        val dialog = ShadowDialog.getLatestDialog() as NubiaAlertDialog
        val list = dialog.findViewById<RecyclerView>(R.id.rv_mode_select)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 2000)
        list.getChildAt(1).performClick() // the second mode: colourful
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val light = UUID.fromString(JacketProtocol.LIGHT_UUID)
        jacket.answerUntil { jacket.writes.any { it.first == light } }
        assertArrayEquals(JacketProtocol.RESPONSE_TYPE_1, jacket.writes.last { it.first == light }.second)
    }

    @Test
    fun steadyLightShowsNoColourModesAndChecksTheTemperatureBand() {
        CtaPrefs.setNotificationFlag(jacket.app, CtaDisplay.SHOW_FLAG_KEY, false)
        jacket.connect()

        // Steady red (04 ff 00 00) at 30 degrees: a steady light has one colour, so "all colours" / "one colour" are not offered.
        openJacket6ProSettingV4(jacket.app, false, byteArrayOf(4, 0xff.toByte(), 0, 0), 30, jacket.address)
        controller = Robolectric.buildActivity(Jacket6ProSettingActivityV4::class.java,
            shadowOf(jacket.app).nextStartedActivity).setup()
        jacket.idle(0)
        val screen = controller!!.get()
        assertFalse(screen.findViewById<View>(R.id.rd_color_all).isShown)
        assertFalse(screen.findViewById<View>(R.id.rd_color_one).isShown)
        assertTrue(screen.findViewById<RadioButton>(R.id.rb_temp_five).isChecked)
    }
}
