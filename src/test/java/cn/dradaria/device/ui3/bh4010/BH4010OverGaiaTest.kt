package cn.dradaria.device.ui3.bh4010

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.DeviceClient
import cn.dradaria.device.ui3.bh4010.eq.BH4010EQSettingActivityV4
import cn.dradaria.neostore.ContextHolder
import gaia.service.GaiaClientService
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
import org.robolectric.annotation.Config

/**
 * The BH4010 headset over GAIA (RFCOMM socket): custom EQ and ANC go from the screens to the socket as GAIA v3
 * commands, and what the headset answers reaches the screens.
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

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 3000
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
        // Command 4: set mode 6 (deep).
        assertArrayEquals(bytes(0xFF, 4, 0, 1, 0x00, 0x1D, 0x10, 0x04, 6), lastWritten(9))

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

        sliders[0].progress = 12
        shadowOf(Looper.getMainLooper()).idle()
        // Command 5: bands 0 to 1 at 0 dB and +2 dB.
        assertArrayEquals(bytes(0xFF, 4, 0, 6, 0x00, 0x1D, 0x0A, 0x05, 0, 1, 0, 0, 0, 0x78), lastWritten(14))
    }
}
