package cn.dradaria.device.ui4.charge.setting

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.os.Handler
import android.os.Looper
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import cn.dradaria.device.bluetooth.charge.ChargeCommands
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.common.DefaultManager
import cn.dradaria.device.utils.openChargeSettingV4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.UUID

/** The charger's light settings open on the charger that the device list connected, and stay open. */
@RunWith(RobolectricTestRunner::class)
class ChargeSettingConnectedTest {
    private val address = "11:22:33:44:55:8D"
    private var controller: ActivityController<ChargeSettingActivityV4>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        AllDeviceManager.oneManagers.remove(address)?.release2()
    }

    @Test
    fun settingsKeepTheConnectedCharger() {
        val app = RuntimeEnvironment.getApplication()
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        // Bonded, as every charger is before it connects.
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice(address)))

        // The device list's manager for the charger, with its link up.
        val manager = AllDeviceManager.obtainOneManager<ChargeManager>(address)
        val client = DefaultManager::class.java.getDeclaredMethod("getCallback")
            .apply { isAccessible = true }.invoke(manager) as BaseBluetoothClient
        client.changeConnectState(BaseBluetoothClient.STATE_CONNECTED)

        openChargeSettingV4(app, false, address)
        controller = Robolectric.buildActivity(ChargeSettingActivityV4::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse("the settings closed: they hold a charger that is not connected", controller!!.get().isFinishing)
        assertSame(manager, AllDeviceManager.oneManagers[address])
    }

    /** The charger's light is on in colourful mode (2011=01, 2012=04ff0000): the page opens showing it. */
    @Test
    fun settingsShowTheChargersLight() {
        val app = RuntimeEnvironment.getApplication()
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(address)
        shadowOf(adapter).setBondedDevices(setOf(device))

        // The charger, connected as the device list connects it; it answers reads after the call, as a phone does.
        AllDeviceManager.obtainOneManager<ChargeManager>(address).reconnect()
        idle()
        val gatt = shadowOf(device).bluetoothGatts.last()
        val service = BluetoothGattService(UUID.fromString(ChargeCommands.UUID_SERVICE), 0)
        for ((uuid, value) in listOf(ChargeCommands.UUID_LIGHT_SWITCH to byteArrayOf(1), ChargeCommands.UUID_LIGHT_MODE to byteArrayOf(4, -1, 0, 0))) {
            service.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString(uuid), BluetoothGattCharacteristic.PROPERTY_READ, 0).also { it.value = value })
        }
        shadowOf(gatt).addDiscoverableService(service)
        val real = shadowOf(gatt).gattCallback
        val main = Handler(Looper.getMainLooper())
        shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = real.onConnectionStateChange(g, status, state)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) { main.post { real.onServicesDiscovered(g, status) } }
            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) { main.post { real.onCharacteristicRead(g, c, status) } }
        })
        shadowOf(gatt).notifyConnection(address)
        idle()

        openChargeSettingV4(app, false, address)
        controller = Robolectric.buildActivity(ChargeSettingActivityV4::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        val binding = controller!!.get().supportFragmentManager.fragments.filterIsInstance<ChargeSettingFragment>().first().binding
        assertTrue("Lighting shows off", binding.switchHall.isChecked)
        assertEquals(app.getString(R.string.light_colorful), binding.rdLightMode.text.toString())
    }

    private fun idle() = repeat(20) {
        Thread.sleep(20) // the processor's task thread runs in real time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }
}
