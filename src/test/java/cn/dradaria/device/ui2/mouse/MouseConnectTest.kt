package cn.dradaria.device.ui2.mouse

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.bluetooth.AllDeviceManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The mouse screen: a mouse whose HID link is up connects without a search dialog popping over the screen. */
@RunWith(RobolectricTestRunner::class)
class MouseConnectTest {
    private val address = "11:22:33:44:55:7C"
    private var controller: ActivityController<MouseActivityV3>? = null

    /** The phone's HID host profile with the mouse connected. */
    class HidHost(private val mouse: BluetoothDevice) : BluetoothProfile {
        override fun getConnectedDevices() = listOf(mouse)
        override fun getDevicesMatchingConnectionStates(states: IntArray) = listOf(mouse)
        override fun getConnectionState(device: BluetoothDevice) =
            if (device == mouse) BluetoothProfile.STATE_CONNECTED else BluetoothProfile.STATE_DISCONNECTED
        override fun onServiceConnected(service: IBinder) {}
        override fun onServiceDisconnected() {}
        override fun getAdapter(): BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        AllDeviceManager.oneManagers.remove(address)?.release2()
    }

    @Test
    fun connectedMouseShowsNoSearchDialog() {
        val app = RuntimeEnvironment.getApplication()
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val mouse = adapter.getRemoteDevice(address)
        shadowOf(adapter).setBondedDevices(setOf(mouse))
        shadowOf(adapter).setProfileProxy(4 /* HID host */, HidHost(mouse))

        controller = Robolectric.buildActivity(MouseActivityV3::class.java,
            Intent(app, MouseActivityV3::class.java).putExtra("K_ADDRESS", address)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The mouse's BLE link comes up, as the connector reports it.
        AllDeviceManager.oneManagers[address]!!.onConnected(address)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertFalse("a dialog popped over the mouse screen", dialog != null && dialog.isShowing)
    }

    @Test
    fun mouseThatConnectsShowsTheConnectedToast() {
        val app = RuntimeEnvironment.getApplication()
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice(address)))

        controller = Robolectric.buildActivity(MouseActivityV3::class.java,
            Intent(app, MouseActivityV3::class.java).putExtra("K_ADDRESS", address)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        AllDeviceManager.oneManagers[address]!!.onConnected(address)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowToast.showedToast(app.getString(cn.dradaria.device.R.string.mouse_connected)))
    }
}
