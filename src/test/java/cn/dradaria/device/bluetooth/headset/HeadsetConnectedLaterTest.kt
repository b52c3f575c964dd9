package cn.dradaria.device.bluetooth.headset

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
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
import cn.dradaria.device.newble.scan.GlobalScanner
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

/**
 * The headset service started before a TWS headset connects: when both of its profiles come up, the service takes it
 * as connected, shows its notification and opens the fast-pair popup; a headset screen's battery scan round leaves
 * the service's scan on, so the headset's advertisement opens the popup.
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

    /** The headset service runs, then a saved TWS headset connects both profiles; [levels] are its known battery levels. */
    private fun startServiceAndConnectHeadset(levels: IntArray?): ServiceController<HeadsetBLEService> {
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
        levels?.let { HeadsetRepository.updateBattery(BatteryInfo(address, 1, intArrayOf(0, 0, 0), it)) }
        val controller = Robolectric.buildService(HeadsetBLEService::class.java).create()
        shadowOf(Looper.getMainLooper()).idle()

        shadowOf(a2dp).addDevice(device, BluetoothProfile.STATE_CONNECTED)
        shadowOf(headset).addConnectedDevice(device)
        app.sendBroadcast(Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothProfile.STATE_CONNECTING)
            .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED))
        return controller
    }

    /** The popup the service opens for the headset, waiting up to three seconds for it and the notification while the headset [advertises]. */
    private fun awaitPopup(service: HeadsetBLEService, advertise: () -> Unit = {}): Intent? {
        var popup: Intent? = null
        val end = System.currentTimeMillis() + 3000
        while ((popup == null || shadowOf(service).lastForegroundNotification?.contentView == null) && System.currentTimeMillis() < end) {
            advertise()
            shadowOf(Looper.getMainLooper()).idle()
            popup = popup ?: shadowOf(app).nextStartedActivity
            Thread.sleep(10)
        }
        return popup
    }

    @Test
    fun headsetConnectedAfterTheServiceStartedGetsNotificationAndPopup() {
        val controller = startServiceAndConnectHeadset(intArrayOf(80, 65, 40))
        val service = controller.get()
        val popup = awaitPopup(service)
        assertEquals(address, popup?.getStringExtra("K_ADDRESS"))
        // With the headset's levels known, the notification draws them (its own layout).
        assertNotNull(shadowOf(service).lastForegroundNotification?.contentView)
        controller.destroy()
    }

    /** The adapter that a scanner object took on first use, in this JVM maybe an earlier test's. */
    private fun adapterOf(owner: Class<*>, field: String) =
        owner.getDeclaredField(field).run { isAccessible = true; (get(null) as Lazy<*>).value as BluetoothAdapter }

    @Test
    fun headsetScreenOpenedWhileTheServiceScansLeavesTheScanOnAndTheAdvertisementOpensThePopup() {
        ContextHolder.init(app)
        val scanManager = Class.forName("cn.dradaria.device.mannager.BleScanManager")
        // No scan is left running from an earlier test.
        scanManager.getDeclaredField("scanning").apply { isAccessible = true }.setBoolean(null, false)
        val adapter = adapterOf(scanManager, "bluetoothAdapterLazy").also { shadowOf(it).setEnabled(true) }
        shadowOf(adapterOf(GlobalScanner::class.java, "adapter\$delegate")).setEnabled(true)
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        // No battery levels known yet: the service scans for the headset's advertisement.
        val controller = startServiceAndConnectHeadset(null)
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        // The headset screen asks for the battery (HeadsetManager.startQueryBattery): a scan round of 5 s.
        GlobalScanner.scanning.value = true
        Thread.sleep(800)
        shadowOf(Looper.getMainLooper()).idle()
        // Meanwhile the headset advertises, over and over, the service UUID 4A40 and its status (manufacturer 2250): one
        // address, type 0x0104, bonded, paired, connected, batteries 80, 65 and 40; the running scans that it passes hear it.
        val advert = byteArrayOf(3, 3, 0x40, 0x4A, 20, -1, 0xCA.toByte(), 0x08,
            1, 1, 0x00, 0x11, 0x22, 0x33, 0x44, 0x77, 0x01, 0x04, 1, 1, 1, 80, 65, 40, 0)
        val record = ReflectionHelpers.callStaticMethod<ScanRecord>(ScanRecord::class.java, "parseFromBytes",
            ClassParameter.from(ByteArray::class.java, advert))
        val result = ScanResult(adapter.getRemoteDevice(address), record, -50, 0)
        val popup = awaitPopup(controller.get()) {
            scanner.activeScans.filter { scan -> scan.scanFilters().any { it.matches(result) } }
                .forEach { it.scanCallback()!!.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        }
        assertEquals(address, popup?.getStringExtra("K_ADDRESS"))
        // The screen's round ends; the service's scan goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(false, scanner.activeScans.isEmpty())
        controller.destroy()
    }
}
