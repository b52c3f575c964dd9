package cn.dradaria.device.ui4.charge.setting

import android.Manifest
import android.bluetooth.BluetoothManager
import android.os.Looper
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.common.DefaultManager
import cn.dradaria.device.utils.openChargeSettingV4
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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
}
