package cn.dradaria.device.ui3.bh4010

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.baseres.view.BatteryView4
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.DeviceClient
import cn.dradaria.device.ui3.bh4010.eq.BH4010EQSettingActivityV4
import cn.dradaria.device.ui3.bh4010.setting.BH4010TouchControlSettingActivityV4
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.server.MimiApiServer
import cn.dradaria.neostore.ContextHolder
import gaia.service.GaiaClientService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The BH4010 headset over GAIA (RFCOMM socket): custom EQ, ANC, battery, version, the custom feature's settings and
 * the Mimi processing values go from the screens to the socket as GAIA v3 commands, and what the headset answers
 * reaches the screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BH4010OverGaiaTest {
    private val address = "00:11:22:33:44:55"
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var socket: BluetoothSocket

    @Before
    fun setUp() {
        ContextHolder.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        GaiaClientService.prepare(app)
        // The socket the transport opens for this device (Robolectric hands out one per run).
        socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
            .createRfcommSocketToServiceRecord(DeviceClient.getGaiaConnectionInfo().uuid)
    }

    @After
    fun tearDown() {
        AllDeviceManager.rfcommManagers.remove(address)?.release3()
        // The device hangs up: the transport's reader thread ends.
        shadowOf(socket).inputStreamFeeder.close()
        waitUntil { !GaiaClientService.getTransportManager().isConnected }
        GaiaClientService.release(app)
    }

    /** A slow machine can take more than 3 s to bring the headset's report to the screen (seen once on CI). */
    private fun waitUntil(millis: Long = 20000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition() || System.currentTimeMillis() > end) return
            Thread.sleep(10)
        }
    }

    private val sink get() = shadowOf(socket).outputStreamSink

    /** The last frame the app wrote (it may write the same request twice). */
    private fun lastWritten(length: Int): ByteArray {
        val all = ByteArray(sink.available())
        sink.read(all)
        return all.copyOfRange(all.size - length, all.size)
    }

    /** Everything the app wrote since the last call, as hex. */
    private fun sent(): String {
        val all = ByteArray(sink.available())
        sink.read(all)
        return all.joinToString("") { "%02X".format(it) }
    }

    /** Waits until the app has written the frames (hex); true when it did. */
    private fun awaitSent(vararg frames: String): Boolean {
        val seen = StringBuilder()
        // The first session activation loads the hearing-test SDK, which takes a while.
        waitUntil(20000) { seen.append(sent()).let { all -> frames.all { all.contains(it) } } }
        return frames.all { seen.contains(it) }
    }

    private fun reply(vararg bytes: Int) {
        shadowOf(socket).inputStreamFeeder.write(ByteArray(bytes.size) { bytes[it].toByte() })
    }

    private fun seekBars(view: View): List<SeekBar> = when (view) {
        is SeekBar -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { seekBars(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    /** As BH4010Activity does: one manager per address in the shared map, then connect. */
    private fun connect() {
        val manager = BH4010Manager(address)
        AllDeviceManager.rfcommManagers[address] = manager
        manager.connectDevice(address)
        waitUntil { manager.hasConnectedAddress() }
        assertEquals(true, manager.hasConnectedAddress())
    }

    @Test
    fun ancModeGoesToTheHeadsetAndItsReportsShowOnTheScreen() {
        connect()
        val intent = Intent(app, BH4010Activity::class.java).putExtra("K_ADDRESS", address)
        val activity = Robolectric.buildActivity(BH4010Activity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        sink.skip(sink.available().toLong())

        // Notification 0 of audio curation (feature 8): ANC is on.
        reply(0xFF, 4, 0, 2, 0x00, 0x1D, 0x10, 0x80, 1, 1)
        waitUntil { activity.findViewById<CompoundButton>(R.id.rd_anc_mode_on).isChecked }
        assertEquals(true, activity.findViewById<CompoundButton>(R.id.rd_anc_mode_on).isChecked)

        activity.findViewById<View>(R.id.rd_anc_mode_deep).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Command 4: set mode 6 (deep); the screen's opening queries may still be on their way.
        assertEquals(true, awaitSent("FF040001001D100406"))

        // Notification 1: the headset runs mode 3 (normal).
        reply(0xFF, 4, 0, 1, 0x00, 0x1D, 0x10, 0x81, 3)
        waitUntil { activity.findViewById<CompoundButton>(R.id.rd_anc_mode_normal).isChecked }
        assertEquals(true, activity.findViewById<CompoundButton>(R.id.rd_anc_mode_normal).isChecked)
    }

    @Test
    fun bandsComeFromTheHeadsetAndASliderMoveIsSentAsGains() {
        connect()

        val intent = Intent(app, BH4010EQSettingActivityV4::class.java).putExtra("K_ADDRESS", address)
        val activity = Robolectric.buildActivity(BH4010EQSettingActivityV4::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // GAIA v3, vendor 0x001D, music processing command 3: get the user set's band count.
        assertArrayEquals(bytes(0xFF, 4, 0, 0, 0x00, 0x1D, 0x0A, 0x03), lastWritten(8))

        reply(0xFF, 4, 0, 1, 0x00, 0x1D, 0x0B, 0x03, 2)
        waitUntil { sink.available() > 0 }
        // Command 4: bands 0 to 1.
        assertArrayEquals(bytes(0xFF, 4, 0, 2, 0x00, 0x1D, 0x0A, 0x04, 0, 1), lastWritten(10))

        // 1 kHz at -3 dB and 2 kHz at +2 dB (gain x 60, Q x 4096).
        reply(0xFF, 4, 0, 14, 0x00, 0x1D, 0x0B, 0x04,
            0x03, 0xE8, 0, 0xFF, 0x4C, 0x10, 0x00,
            0x07, 0xD0, 0, 0x00, 0x78, 0x10, 0x00)
        waitUntil { seekBars(activity.window.decorView).size == 2 }
        val sliders = seekBars(activity.window.decorView)
        // Slider position is the gain above -12 dB.
        assertEquals(listOf(9, 14), sliders.map { it.progress })
        // A finger put down and lifted on each band's drawn thumb (up from the bottom by its centre on the upright
        // track) leaves the bands as they are and sends nothing.
        for (slider in sliders) for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val y = slider.height - (slider.paddingLeft - slider.thumbOffset + slider.thumb.bounds.exactCenterX())
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, slider.width / 2f, y, 0))
        }
        assertEquals(listOf(9, 14), sliders.map { it.progress })
        assertEquals("", sent())

        sliders[0].progress = 12
        shadowOf(Looper.getMainLooper()).idle()
        // Command 5: bands 0 to 1 at 0 dB and +2 dB.
        assertArrayEquals(bytes(0xFF, 4, 0, 6, 0x00, 0x1D, 0x0A, 0x05, 0, 1, 0, 0, 0, 0x78), lastWritten(14))
    }

    /** Opens the custom EQ page and plays the headset's one band (1 kHz at 0 dB); the page's sliders. */
    private fun openEqPageWithABand(): Pair<ActivityController<BH4010EQSettingActivityV4>, List<SeekBar>> {
        val intent = Intent(app, BH4010EQSettingActivityV4::class.java).putExtra("K_ADDRESS", address)
        val page = Robolectric.buildActivity(BH4010EQSettingActivityV4::class.java, intent).setup()
        // Music processing command 3 (band count), answered 1; command 4 (the bands), answered.
        assertEquals(true, awaitSent("001D0A03"))
        reply(0xFF, 4, 0, 1, 0x00, 0x1D, 0x0B, 0x03, 1)
        assertEquals(true, awaitSent("001D0A04"))
        reply(0xFF, 4, 0, 7, 0x00, 0x1D, 0x0B, 0x04, 0x03, 0xE8, 0, 0, 0, 0x10, 0x00)
        waitUntil { seekBars(page.get().window.decorView).size == 1 }
        return page to seekBars(page.get().window.decorView)
    }

    @Test
    fun closingTheCustomEqPageLeavesTheHeadsetScreenHearingTheHeadset() {
        val main = openMainScreen()
        repeat(2) {
            val (page, bands) = openEqPageWithABand()
            assertEquals(1, bands.size)
            page.pause().stop().destroy()
        }
        // Audio curation notification 0: ANC is on.
        reply(0xFF, 4, 0, 2, 0x00, 0x1D, 0x10, 0x80, 1, 1)
        waitUntil { main.findViewById<CompoundButton>(R.id.rd_anc_mode_on).isChecked }
        assertEquals(true, main.findViewById<CompoundButton>(R.id.rd_anc_mode_on).isChecked)
    }

    @Test
    fun aDragOnABandMovesTheBandNotThePage() {
        connect()
        val (page, bands) = openEqPageWithABand()
        val band = bands[0]
        val at = IntArray(2).also { band.getLocationInWindow(it) }
        val x = at[0] + band.width / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Int) = page.get().window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, (at[1] + y).toFloat(), 0))
        // From the band's bottom to its top, 4 px at a time: the top is the highest level.
        touch(MotionEvent.ACTION_DOWN, band.height - 1)
        for (y in band.height - 5 downTo 0 step 4) touch(MotionEvent.ACTION_MOVE, y)
        touch(MotionEvent.ACTION_MOVE, 0)
        touch(MotionEvent.ACTION_UP, 0)
        assertEquals(band.max, band.progress)
        // The page did not scroll.
        assertEquals(0, (generateSequence(band.parent) { it.parent }.first { it is ScrollView } as ScrollView).scrollY)
    }

    private fun openMainScreen(): BH4010Activity {
        connect()
        val intent = Intent(app, BH4010Activity::class.java).putExtra("K_ADDRESS", address)
        return Robolectric.buildActivity(BH4010Activity::class.java, intent).setup().get()
    }

    /** The saved auto-dialog state (on) shows on the page's shown switch, sw_auto, when the page opens. */
    @Test
    fun theShownAutoDialogSwitchShowsTheSavedState() {
        val saved = with(ConfigRepository) { Device.BH4010.getAutoStateFlow() }
        saved.value = true
        try {
            val activity = openMainScreen()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(true, activity.findViewById<CompoundButton>(R.id.sw_auto).isChecked)
        } finally {
            saved.value = false
        }
    }

    /** Basic feature (0) response 5: the application version as text. */
    private fun replyVersion(version: String) =
        reply(0xFF, 4, 0, version.length, 0x00, 0x1D, 0x01, 0x05, *version.map { it.code }.toIntArray())

    @Test
    fun batteryAndFirmwareVersionComeFromTheHeadset() {
        val activity = openMainScreen()
        // Battery feature (9) command 0: the supported batteries; basic feature command 5: the version.
        assertEquals(true, awaitSent("FF0400" + "00001D1200"))
        reply(0xFF, 4, 0, 3, 0x00, 0x1D, 0x13, 0x00, 1, 2, 3)
        // Command 1: the levels of left, right and case.
        assertEquals(true, awaitSent("001D1201"))
        reply(0xFF, 4, 0, 6, 0x00, 0x1D, 0x13, 0x01, 1, 80, 2, 65, 3, 40)
        replyVersion("7.2\"")
        waitUntil { activity.findViewById<BatteryView4>(R.id.bv_left).batteryLevel == 80 }
        assertEquals(listOf(80, 65, 40), listOf(R.id.bv_left, R.id.bv_right, R.id.bv_box)
            .map { activity.findViewById<BatteryView4>(it).batteryLevel })
        assertEquals("7.2\"", activity.findViewById<TextView>(R.id.tv_ota_version).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_touch_control_setting).visibility)
    }

    @Test
    fun modeButtonsCarryTheirWordsAndTheEqChoiceDialogListsItsRowsWhosePickReachesTheHeadset() {
        val activity = openMainScreen()
        replyVersion("7.2\"")
        waitUntil { activity.findViewById<View>(R.id.ll_eq_mode).isEnabled }
        assertEquals(app.getString(R.string.game_mode), activity.findViewById<TextView>(R.id.tv_game_mode).text.toString())
        assertEquals(true, activity.findViewById<View>(R.id.tv_game_mode).width > 0 && activity.findViewById<View>(R.id.ll_music_mode).width > 0)
        sent()
        activity.findViewById<View>(R.id.ll_eq_mode).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as NubiaAlertDialog
        val rows = dialog.findViewById<RecyclerView>(R.id.rv_mode_select)
        assertEquals(true, rows.height > 0 && rows.childCount > 1)
        rows.getChildAt(1).performClick()
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Music processing (feature 5) command 1: select the second set.
        assertEquals(true, awaitSent("001D0A01"))
    }

    @Test
    fun inEarAndTouchControlSettingsGoToTheHeadsetAndShowItsAnswers() {
        val activity = openMainScreen()
        replyVersion("7.2\"")
        waitUntil { activity.findViewById<View>(R.id.ll_in_ear_detection).visibility == View.VISIBLE }
        sent()
        activity.findViewById<View>(R.id.ll_in_ear_detection).performClick()
        // Custom feature (0x60) command 0x22: set in-ear detection (on).
        assertEquals(true, awaitSent("FF0400" + "01001DC02201"))
        reply(0xFF, 4, 0, 1, 0x00, 0x1D, 0xC1, 0x22, 1)
        waitUntil { activity.findViewById<CompoundButton>(R.id.sw_in_ear_detection).isChecked }
        assertEquals(true, activity.findViewById<CompoundButton>(R.id.sw_in_ear_detection).isChecked)

        activity.findViewById<View>(R.id.ll_touch_control_setting).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BH4010TouchControlSettingActivityV4::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(BH4010TouchControlSettingActivityV4::class.java, next).setup().get()
        // Command 3: get the touch control setting; the headset answers left double 2 ... right triple 5.
        assertEquals(true, awaitSent("FF0400" + "00001DC003"))
        reply(0xFF, 4, 0, 4, 0x00, 0x1D, 0xC1, 0x03, 2, 3, 4, 5)
        val label = screen.findViewById<TextView>(R.id.tv_right_triple_click)
        waitUntil { label.text == app.getString(R.string.user_key_setting_5) }
        assertEquals(app.getString(R.string.user_key_setting_5), label.text.toString())
    }

    @Test
    fun techLevelActivatesTheProcessingSessionWhoseOnOffIntensityAndPresetReachTheHeadset() {
        val server = MimiApiServer(mapOf("client" to "secret")).start()
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        val settings = mapOf("server.mimi.url" to server.baseUrl, "mimi.clientId" to "client", "mimi.clientSecret" to "secret")
        settings.forEach { (k, v) -> System.setProperty(k, v) }
        try {
            openMainScreen()
            // Custom feature response 11: tech level 4.
            reply(0xFF, 4, 0, 2, 0x00, 0x1D, 0xC1, 0x0B, 0, 4)
            // Command 0x28: Mimi off (no hearing test yet); 0x29: the session's intensity.
            assertEquals(true, awaitSent("FF0400" + "01001DC02800", "FF0400" + "04001DC029"))
            // A preset the personalisation applies: command 0x2C carries its payload's bytes.
            runBlocking { MimiCore.processingController.activeSession.state!!.preset.apply(Personalization.PersonalizationPreset("AQID")) }
            assertEquals(true, awaitSent("FF0400" + "03001DC02C010203"))
        } finally {
            MimiCore.dispose()
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
            server.stop()
            settings.keys.forEach { System.clearProperty(it) }
        }
    }
}
