package cn.dradaria.device.ui3.bh4028

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import app.bluetooth.jieli.JieLiService
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jieli.JieliBluetoothClient
import cn.dradaria.device.bluetooth.jieli.JieliProcessor
import cn.dradaria.device.ui3.bh4028.eq.BH4028EqualizerState
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel
import cn.dradaria.neostore.ContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothGatt
import java.util.UUID

/** BH4028 over its JieLi GATT service: choosing the custom EQ before any curve is known sends a whole EQ frame. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BH4028CustomEqTest {
    private val address = "00:11:22:33:44:28"

    @After
    fun tearDown() {
        AllDeviceManager.bh4028Managers.remove(address)
        BH4028EqualizerState.seekbarPos = IntArray(10)
    }

    @Test
    fun customEqBeforeACurveIsKnownSendsTenGains() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // The headset's JieLi service (write ae01, notify ae02), as the link finds it.
        val gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
        shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {})
        val service = BluetoothGattService(UUID.fromString(JieLiService.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString(JieLiService.WriteCharacteristic.uuid),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        service.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString(JieLiService.NotifyCharacteristic.uuid),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ))
        shadowOf(gatt).addDiscoverableService(service)
        gatt.discoverServices()

        val viewModel = BH4028ViewModel()
        viewModel.address.value = address
        viewModel.applyListener()
        val manager = AllDeviceManager.obtainBH4028Manager(Device.BH4028, address)
        val processor = JieliProcessor(manager)
        processor.buildServiceAndCharacter(gatt, BluetoothGatt.GATT_SUCCESS)
        manager.setBluetoothClient(JieliBluetoothClient(app, manager, address, processor, processor))

        // The EQ screen holds -2 dB on its first band.
        BH4028EqualizerState.seekbarPos = IntArray(10).also { it[0] = -2 }
        viewModel.setEqMode(BH4028ViewModel.EQ_MODE_CUSTOM)
        val frame = shadowOf(gatt).latestWrittenBytes.joinToString("") { "%02X".format(it) }
        // Length 000F: sequence, FF 0C 04, mode 06, then the ten gains the EQ screen holds, and the end mark.
        assertEquals("FEDCBAC008000F", frame.take(14))
        assertEquals("FF0C0406" + "FE" + "00".repeat(9) + "EF", frame.substring(16))
    }
}
