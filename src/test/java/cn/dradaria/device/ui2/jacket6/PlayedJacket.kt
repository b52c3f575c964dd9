package cn.dradaria.device.ui2.jacket6

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.os.Handler
import android.os.Looper
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.jacket.BleUuids
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/**
 * A bonded Jacket 6 Pro played over Robolectric's GATT shadows: it offers its fan service and its OTA
 * service, answers the app's reads with a fan reading, and reports discovery and writes after the call
 * returns, as a phone does. Every characteristic write is kept in [writes].
 */
class PlayedJacket(val address: String) {
    val app = RuntimeEnvironment.getApplication()
    private val adapter = app.getSystemService(BluetoothManager::class.java).adapter
    val device = adapter.getRemoteDevice(address)
    val writes = mutableListOf<Pair<UUID, ByteArray>>()
    val fan = BluetoothGattService(UUID.fromString(JacketProtocol.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private lateinit var appCallback: BluetoothGattCallback

    init {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(setOf(device))
        for (c in 0x1011..0x101f) fan.addCharacteristic(characteristic("0000%04x-0000-1000-8000-00805f9b34fb".format(c)))
    }

    /** Connects the jacket as the device list does, through its manager. */
    fun connect(): Jacket6ProManagerV2 {
        val manager = AllDeviceManager.obtainJacketManager<Jacket6ProManagerV2>(address)
        manager.connect(address)
        idle(4000)
        play(lastGatt(), fan, service(BleUuids.OTA_SERVICE_UUID, BleUuids.OTA_CHARACTERISTIC_UUID))
        idle(3000)
        return manager
    }

    /** Offers [services] on [gatt] and reports the link up. */
    fun play(gatt: BluetoothGatt, vararg services: BluetoothGattService) {
        services.forEach { service ->
            shadowOf(gatt).addDiscoverableService(service)
            service.characteristics.forEach { shadowOf(gatt).allowCharacteristicNotification(it) }
        }
        val real = shadowOf(gatt).gattCallback
        appCallback = real
        val main = Handler(Looper.getMainLooper())
        shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = real.onConnectionStateChange(g, status, state)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
                main.post { real.onServicesDiscovered(g, status) }
            }
            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = real.onCharacteristicRead(g, c, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                writes += c.uuid to c.value.copyOf()
                main.post { real.onCharacteristicWrite(g, c, status) }
            }
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = real.onDescriptorWrite(g, d, status)
        })
        shadowOf(gatt).notifyConnection(address)
    }

    fun lastGatt(): BluetoothGatt = shadowOf(device).bluetoothGatts.last()

    /** Lets time pass while the jacket answers each read (its fan level, 52) and notification request. */
    fun answerUntil(done: () -> Boolean) {
        val level = fan.getCharacteristic(UUID.fromString("00001012-0000-1000-8000-00805f9b34fb"))
        for (i in 0 until 100) {
            Thread.sleep(30) // the processor's task thread runs in real time
            idle(300)
            if (done()) return
            level.value = byteArrayOf(52)
            appCallback.onCharacteristicRead(lastGatt(), level, BluetoothGatt.GATT_SUCCESS)
            appCallback.onDescriptorWrite(lastGatt(), level.descriptors[0], BluetoothGatt.GATT_SUCCESS)
        }
    }

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun service(uuid: String, vararg characteristics: String) =
        BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            characteristics.forEach { addCharacteristic(characteristic(it)) }
        }

    private fun characteristic(uuid: String) = BluetoothGattCharacteristic(UUID.fromString(uuid),
        BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE or
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
        addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0))
    }
}
