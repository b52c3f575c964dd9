/*
 * Routes connection queries and byte I/O to either a USB driver or a BLE serial manager, chosen by
 * the stored device type. The USB listener sets that type when a HID device connects, and callers
 * may also set it directly. Until a known type is set, status and info queries return empty
 * defaults or false, while I/O and device lookups throw. Setup, teardown and watcher calls go to
 * both drivers at once. One shared instance is handed out by getInstance() until clearInstance()
 * drops it.
 */
package com.zenverex.gtouch.device

import android.content.Context
import android.os.ConditionVariable
import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo
import com.zenverex.gtouch.device.usb.USBDeviceManager
import com.zenverex.gtouch.device.usb.UsbUtils
import com.zenverex.gtouch.device.utils.LogUtils
import device.info.DeviceInfoEntity
import com.zenverex.gtouch.device.bluetooth.ble.BleCharacteristicCallback
import com.zenverex.gtouch.device.DeviceStateListener
import com.zenverex.gtouch.device.ConnectionStatus

internal class DeviceConnector private constructor() {
    /**
     * Null until setDeviceType runs; every when-dispatch below treats null like an unknown id.
     */
    private var deviceType: Int? = null

    /**
     * Lazy, so neither driver exists until some method reaches it; methods that touch both drivers
     * create both.
     */
    val usbDriver: UsbDeviceDriver by lazy { createUsbDriver() }
    val bleManager: BLESerialManager by lazy { createBleManager() }
    private val tag = DeviceConnector::class.java.simpleName

    /** The red dot of the pad menu's item 10 (GamePadMenuActivity); state -1 means no dot. */
    class RedPointInfo {
        var state: Int = -1
    }

    val redPointInfo = RedPointInfo()

    companion object {
        // Held in the companion, so clearInstance() on any instance resets it and the next
        // getInstance() builds a new connector with fresh lazy drivers and no device type.
        private var instance: DeviceConnector? = null
        private fun createBleManager() = BLESerialManager()
        private fun createUsbDriver() = UsbDeviceDriver()

        fun getInstance(): DeviceConnector {
            if (instance == null) {
                instance = DeviceConnector()
            }
            return instance!!
        }
    }

    fun clearInstance() {
        instance = null
    }

    fun setDeviceType(type: Int) {
        deviceType = type
    }

    /**
     * -1 stands for no type set, distinct from the USB id 0.
     */
    fun getDeviceType(): Int {
        return deviceType ?: -1
    }

    /**
     * The same listener is registered with both drivers, so it hears events from whichever
     * transport reports, regardless of deviceType.
     */
    fun addWatcher(listener: DeviceStateListener?) {
        usbDriver.addWatcher(listener)
        bleManager.addWatcher(listener)
    }

    fun removeWatcher(listener: DeviceStateListener?) {
        usbDriver.removeWatcher(listener)
        bleManager.removeWatcher(listener)
    }

    /**
     * An unknown or unset type yields a new empty ConnectionStatus rather than null.
     */
    fun getStatus(): ConnectionStatus {
        return when (deviceType) {
            UsbDeviceDriver.getTypeId() -> {
                usbDriver.status
            }

            BLESerialManager.getTypeId() -> {
                bleManager.status
            }

            else -> {
                ConnectionStatus()
            }
        }
    }

    fun getDeviceObject(): Any? {
        return when (deviceType) {
            UsbDeviceDriver.getTypeId() -> {
                usbDriver.device
            }

            BLESerialManager.getTypeId() -> {
                bleManager.device
            }

            else -> {
                throw Exception("getDeviceObject() This type is not supported !")
            }
        }
    }

    /**
     * Reads the status info from each transport's own manager singleton, not from the driver
     * objects; null when no type is set.
     */
    fun getDeviceStatusInfo(): DeviceStatusInfo? {
        return when (deviceType) {
            UsbDeviceDriver.getTypeId() -> {
                USBDeviceManager.getConnectionInfo().getStatusInfo()
            }

            BLESerialManager.getTypeId() -> {
                BTDeviceManager.getDeviceStatusInfo()
            }

            else -> {
                null
            }
        }
    }

    fun getInputDeviceList(inputDeviceListCallback: DeviceListCallback) {
        when (deviceType) {
            UsbDeviceDriver.getTypeId() -> {
                usbDriver.listInputDevices(inputDeviceListCallback)
            }

            BLESerialManager.getTypeId() -> {
                bleManager.listInputDevices(inputDeviceListCallback)
            }

            else -> {
                throw Exception("getInputDeviceList() This type is not supported !")
            }
        }
    }

    /**
     * Tears down both transports without checking deviceType, so the USB side also clears its
     * shared connection record and handle names (see UsbDeviceDriver.disconnect).
     */
    fun disconnect() {
        usbDriver.disconnect()
        bleManager.disconnect()
    }

    fun isConnected(): Boolean {
        LogUtils.debug(tag,"isConnect: type = $deviceType")
        return when (deviceType) {
            UsbDeviceDriver.getTypeId() -> {
                LogUtils.debug(tag,"isConnect: usb ${usbDriver.isConnected()}")
                usbDriver.isConnected()
            }

            BLESerialManager.getTypeId() -> {
                LogUtils.debug(tag,"isConnect: ble ${bleManager.isConnected()}")
                bleManager.isConnected()
            }

            else -> {
                false
            }
        }
    }

    fun getDeviceInfo(): DeviceInfoEntity {
        return when (deviceType) {
            UsbDeviceDriver.getTypeId() -> {
                usbDriver.deviceInfo
            }

            BLESerialManager.getTypeId() -> {
                bleManager.deviceInfo
            }

            else -> {
                DeviceInfoEntity()
            }
        }
    }

    fun setContext(context: Context) {
        usbDriver.setContext(context)
        bleManager.setContext(context)
    }

    /**
     * The retries and timeouts parameters are used only on the BLE path; the USB path sends with 3
     * retries, the normal interface and no read callback.
     */
    fun writeData(data: ByteArray, retries: Int, timeouts: Int): Boolean {
        return when(deviceType) {
            UsbDeviceDriver.getTypeId() -> {
                usbDriver.writeAndReadWith(data, 3, false, null)
            }

            BLESerialManager.getTypeId() -> {
                // The callback sets success and opens the gate; if it fires before sendData
                // returns, the wait below is skipped.
                val blocker = ConditionVariable()
                var success = false
                val successfulWriteCallback =
                    BleCharacteristicCallback { _, _ ->
                        success = true
                        blocker.open()
                    }
                bleManager.sendData(data, retries,timeouts,successfulWriteCallback).also { sent ->
                    System.currentTimeMillis()
                    // Wait briefly for the write callback if it has not fired yet
                    if(sent && !success){
                        // close() resets the gate so block waits up to 10 ms for the callback; the
                        // value returned is still sendData's result, not success.
                        blocker.close()
                        blocker.block(10L)
                    }
                    System.currentTimeMillis()
                }
            }

            else -> {
                throw Exception("write() This type is not supported !")
            }
        }
    }

    fun writeAndRead(data: ByteArray, readCallback: UsbUtils.ReadCallback?): Boolean {
        return when(deviceType) {
            UsbDeviceDriver.getTypeId() -> {
                usbDriver.writeAndRead(data, readCallback)
            }
            else -> {
                throw Exception("writeAndRead() This type is not supported !")
            }
        }
    }

    /**
     * BLE only; any other type, USB included, throws.
     */
    fun writeAndReadBle(data: ByteArray,retries: Int,dataCallback: BleCharacteristicCallback?,notificationCallback: BleCharacteristicCallback?): Boolean {
        return when(deviceType) {
            BLESerialManager.getTypeId() -> {
                bleManager.sendData(data,retries,dataCallback,notificationCallback)
            }

            else -> {
                throw Exception("writeAndRead() This type is not supported !")
            }
        }
    }

    /**
     * USB sends only the bytes from offset to the end, e.g. 10 bytes with offset 4 sends the last
     * 6; BLE gets the whole array with the offset passed along.
     */
    fun writeRange(data: ByteArray,timeouts: Int,offset : Int): Boolean {
        return when(deviceType) {
            UsbDeviceDriver.getTypeId() -> {
                usbDriver.write(data.copyOfRange(offset, data.size), timeouts)
            }

            BLESerialManager.getTypeId() -> {
                bleManager.sendData(data, timeouts,offset)
            }

            else -> {
                throw Exception("write() This type is not supported !")
            }
        }
    }

    /**
     * On USB the timeout has no effect, since UsbDeviceDriver.write does not pass it on.
     */
    fun write(data: ByteArray, timeout: Int): Boolean {
        return when(deviceType) {
            UsbDeviceDriver.getTypeId() -> {
                usbDriver.write(data, timeout)
            }

            BLESerialManager.getTypeId() -> {
                bleManager.write(data, timeout)
            }

            else -> {
                throw Exception("write() This type is not supported !")
            }
        }
    }

    fun close() {
        usbDriver.close()
        bleManager.close()
    }

    /**
     * Returns whatever the driver returns, which may be null.
     */
    fun read(timeout: Int): ByteArray? {
        return when(deviceType) {
            UsbDeviceDriver.getTypeId() -> {
                usbDriver.read(timeout)
            }

            BLESerialManager.getTypeId() -> {
                bleManager.read(timeout)
            }
            else -> {
                throw Exception("read() This type is not supported !")
            }
        }
    }
}
