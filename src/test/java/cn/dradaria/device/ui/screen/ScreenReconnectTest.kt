package cn.dradaria.device.ui.screen

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.os.Handler
import android.os.Looper
import android.view.View
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.utils.openScreenV3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.UUID

/** The monitor's screen: connected, then disconnected with Disconnect, it shows Connect, which connects it again. */
@RunWith(RobolectricTestRunner::class)
class ScreenReconnectTest {
    private val address = "11:22:33:44:55:93"
    private var host: ActivityController<Activity>? = null
    private var controller: ActivityController<ScreenActivityV3>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        host?.pause()?.stop()?.destroy()
        AllDeviceManager.oneManagers.remove(address)?.release2()
    }

    @Test
    fun connectShowsAfterDisconnectAndConnectsAgain() {
        val app = RuntimeEnvironment.getApplication()
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val monitor = adapter.getRemoteDevice(address)
        shadowOf(adapter).setBondedDevices(setOf(monitor))

        // Opened as the device list and the add-device screen open it.
        host = Robolectric.buildActivity(Activity::class.java).setup()
        openScreenV3(host!!.get(), false, address)
        controller = Robolectric.buildActivity(ScreenActivityV3::class.java, shadowOf(host!!.get()).nextStartedActivity).setup()
        idle()
        val connect = controller!!.get().findViewById<View>(R.id.btn_connect)
        val disconnect = controller!!.get().findViewById<View>(R.id.btn_disconnect)
        for (round in 1..2) {
            val gatts = shadowOf(monitor).bluetoothGatts.size
            connect.performClick()
            // The processor waits out its cooldown after a disconnect before it opens a new GATT.
            for (i in 0 until 10) if (shadowOf(monitor).bluetoothGatts.size == gatts) idle()
            play(shadowOf(monitor).bluetoothGatts.last())
            idle()
            assertEquals("connection $round: Disconnect", View.VISIBLE, disconnect.visibility)
            assertEquals("connection $round: Connect", View.GONE, connect.visibility)
            disconnect.performClick()
            idle()
            assertEquals("after disconnect $round: Connect", View.VISIBLE, connect.visibility)
            assertEquals("after disconnect $round: Disconnect", View.GONE, disconnect.visibility)
        }
    }

    @Test
    fun initializeBindsTheScreenToTheManager() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = ScreenManagerV3(address)
        try {
            ScreenPresenterImlV2(null, manager).initialize(screen)
            assertSame(screen, manager.context)
        } finally {
            manager.release2()
        }
    }

    /**
     * The monitor's GATT side: its screen service, reporting discovery and writes after the call, as a phone does;
     * it answers each query (DC/DD/DE group 00) on its notify characteristic with the reply (CC/CD/CE group, value 1).
     */
    private fun play(gatt: BluetoothGatt) {
        val service = BluetoothGattService(UUID.fromString("0000e0ff-3c17-d293-8e48-14fe2e4da212"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        for (uuid in listOf("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe2-0000-1000-8000-00805f9b34fb")) {
            val c = BluetoothGattCharacteristic(UUID.fromString(uuid), BluetoothGattCharacteristic.PROPERTY_READ or
                BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
            c.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0))
            service.addCharacteristic(c)
            shadowOf(gatt).allowCharacteristicNotification(c)
        }
        shadowOf(gatt).addDiscoverableService(service)
        val real = shadowOf(gatt).gattCallback
        val main = Handler(Looper.getMainLooper())
        val notify = service.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"))
        shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = real.onConnectionStateChange(g, status, state)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) { main.post { real.onServicesDiscovered(g, status) } }
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) { main.post { real.onDescriptorWrite(g, d, status) } }
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val command = c.value.copyOf()
                main.post {
                    real.onCharacteristicWrite(g, c, status)
                    if (command.size == 3 && (command[0].toInt() and 0xff) in 0xDC..0xDE && command[2].toInt() == 0) {
                        notify.value = byteArrayOf((command[0] - 0x10).toByte(), command[1], 1)
                        real.onCharacteristicChanged(g, notify)
                    }
                }
            }
        })
        shadowOf(gatt).notifyConnection(address)
    }

    private fun idle() {
        repeat(10) {
            Thread.sleep(20) // the processor's task thread runs in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }
}
