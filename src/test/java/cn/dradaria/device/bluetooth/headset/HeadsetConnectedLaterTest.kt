package cn.dradaria.device.bluetooth.headset

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Looper
import cn.dradaria.bluetooth.BluetoothProfileManager
import cn.dradaria.caltavo.BatteryInfo
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.mannager.BluetoothReceiverManager
import cn.dradaria.device.newble.registry.PairedDeviceRegistry
import cn.dradaria.neostore.ContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/**
 * The headset service started before a TWS headset connects: when both of its profiles come up, the service takes it
 * as connected, shows its notification and opens the fast-pair popup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeadsetConnectedLaterTest {
    private val address = "00:11:22:33:44:77"
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val autoShow get() = with(ConfigRepository) { Device.TWS_HEADSET.getAutoStateFlow() }

    @After
    fun tearDown() {
        autoShow.value = false
        PairedDeviceRegistry.removeByAddress(address)
        HeadsetRepository.clearBatteryStates()
        HeadsetDialogManager.onDialogClosed(address)
        // The app keeps the profile proxies it was handed: this test's played ones go.
        BluetoothProfileManager.disconnectAll()
    }

    @Test
    fun headsetConnectedAfterTheServiceStartedGetsNotificationAndPopup() {
        // The app's receiver registers anew on this test's Application.
        BluetoothReceiverManager::class.java.getDeclaredField("registered").apply { isAccessible = true }.setBoolean(null, false)
        ContextHolder.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        val headset = Shadow.newInstanceOf(BluetoothHeadset::class.java)
        // BluetoothProfileManager keeps the adapter it first met, in this JVM maybe an earlier test's: the proxies go there.
        val proxies = BluetoothProfileManager::class.java.getDeclaredField("bluetoothAdapter\$delegate")
            .run { isAccessible = true; (get(null) as Lazy<*>).value as BluetoothAdapter }
        shadowOf(proxies).setProfileProxy(BluetoothProfile.A2DP, a2dp)
        shadowOf(proxies).setProfileProxy(BluetoothProfile.HEADSET, headset)
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName("BH4004")
        autoShow.value = true
        AllDeviceManager.saveMatchedDevice(Device.TWS_HEADSET, address, false)
        HeadsetRepository.updateBattery(BatteryInfo(address, 1, intArrayOf(0, 0, 0), intArrayOf(80, 65, 40)))
        val controller = Robolectric.buildService(HeadsetBLEService::class.java).create()
        val service = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        shadowOf(a2dp).addDevice(device, BluetoothProfile.STATE_CONNECTED)
        shadowOf(headset).addConnectedDevice(device)
        app.sendBroadcast(Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothProfile.STATE_CONNECTING)
            .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED))
        var popup: Intent? = null
        val end = System.currentTimeMillis() + 3000
        while ((popup == null || shadowOf(service).lastForegroundNotification?.contentView == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            popup = popup ?: shadowOf(app).nextStartedActivity
            Thread.sleep(10)
        }
        assertEquals(address, popup?.getStringExtra("K_ADDRESS"))
        // With the headset's levels known, the notification draws them (its own layout).
        assertNotNull(shadowOf(service).lastForegroundNotification?.contentView)
        controller.destroy()
    }
}
