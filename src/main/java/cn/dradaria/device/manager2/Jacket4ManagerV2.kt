/*
 * Decides which Bluetooth LE scan results and devices belong to the Device.JACKET4 kind, reusing
 * the Jacket3ManagerV2 machinery while changing only the type check, the scan filter and the
 * device filter. filterScanResult first accepts any device named "PPlusOTA". Otherwise it reads
 * the main and sub type bytes from manufacturer data stored under key 2250 and checks the name and
 * advertised service UUIDs. On a match it caches the parsed DeviceData in scanResultMap under the
 * device address. Callers either share one lazily created instance through getInstance2 or get a
 * separate one from newInstance2.
 */
package cn.dradaria.device.manager2

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket3.Jacket3DataHandler
import cn.dradaria.device.utils.checkDevice
import cn.dradaria.device.utils.isValidDeviceName

open class Jacket4ManagerV2 :Jacket3ManagerV2() {

     /**
      * Returns the device field; the kind reported is fixed as Device.JACKET4.
      */
     override fun getDeviceType(): Device = device
    private val device = Device.JACKET4

    override val LOG_TAG: String = "Jacket4ManagerV2"

    companion object {
        /**
         * Volatile makes an instance published inside the synchronized block visible to threads
         * that read it in the unlocked first check.
         */
        @Volatile
        private var getInstance2: Jacket4ManagerV2? = null

        /**
         * 获取Jacket4ManagerV2的单例对象
         */
        @JvmStatic
        fun getInstance2(): Jacket4ManagerV2 {
            // Double-checked locking: the unlocked check skips the lock once the instance exists,
            // and the second check inside the lock stops two racing threads from each creating
            // one.
            if (getInstance2 == null) {
                synchronized(Jacket4ManagerV2::class.java) {
                    if (getInstance2 == null) getInstance2 = Jacket4ManagerV2()
                }
            }
            return getInstance2!!
        }

        /**
         * 新建实例对象
         */
        @JvmStatic
        fun newInstance2(): Jacket4ManagerV2 {
            return Jacket4ManagerV2()
        }
    }

    override fun isJacketType(mainType: Byte, subType: Byte): Boolean {
        // Accepts only the byte pair main 5 and sub 4; the 0/0 fallback used for short or missing
        // manufacturer data is always rejected.
        return mainType.toInt() == 5 && subType.toInt() == 4
    }

    @SuppressLint("MissingPermission")
    override fun filterScanResult(result: ScanResult): Boolean {
        //获取scanner得到的设备address
        val address = result.device.address
        val deviceName = result.device.name
        // An OTA-mode device is accepted before any manufacturer-data check, so it needs neither
        // the type bytes nor the service UUID.
        if(deviceName == "PPlusOTA"){
            return true
        }
        val uuids = result.device.uuids
        NeoLog.info(LOG_TAG, "log device [$deviceName , $address] deviceuuid is [$uuids]")
        val serviceUuidList = result.scanRecord?.serviceUuids ?: emptyList()
        //厂商自定义数据，前两个字节为主类型和子类型
        val manufacturerData = result.scanRecord?.manufacturerSpecificData
        // True whenever key 2250 has any byte array, even one shorter than two bytes; such data
        // still fails the type check below.
        val haveManufacturerSpecificData =
            (manufacturerData?.get(2250) != null)
        // Reads type bytes only when at least two are present. For example, data [5, 4, ...] gives
        // mainType 5 and subType 4, while data of length 0 or 1 gives 0 and 0.
        val mainType = if ((manufacturerData?.get(2250)?.size ?: 0) >= 2)
            manufacturerData?.get(2250)!![0] else 0
        val subType = if ((manufacturerData?.get(2250)?.size ?: 0) >= 2)
            manufacturerData?.get(2250)!![1] else 0
        //check jacket type
        if (!isJacketType(mainType, subType)) {
            NeoLog.warn(LOG_TAG, "jacket type invalid, mainType[$mainType] subType[$subType]")
            return false
        }
        if(deviceName.equals("PPlusOTA")){
            NeoLog.info(LOG_TAG, "jacket type invalid, but is ota mode ]")
            return true
        }
        if (deviceName.isValidDeviceName()) {
            // Returns on the first matching service UUID. It returns true even when toDeviceData
            // yields null, and in that case nothing is cached for the address.
            for (uuid in serviceUuidList) {
                NeoLog.debug(LOG_TAG, "filterScanResultByUUid service uuid $uuid")
                when (uuid.toString()) {
                    "00004a41-0000-1000-8000-00805f9b34fb" -> {
                        if (haveManufacturerSpecificData) {
                            NeoLog.info(
                                LOG_TAG,
                                "filterScanResultByUUid device [$deviceName , $address] is jacket "
                            )
                            val deviceData = Jacket3DataHandler.DeviceData.toDeviceData(result)
                            if (deviceData != null) scanResultMap[address] = deviceData
                            return true
                        }
                    }
                }
            }
        }
        // Reached when the name is invalid, the service UUID is not advertised, or there is no
        // manufacturer data under key 2250.
        return false
    }
    @SuppressLint("MissingPermission")
    override suspend fun filterDevice(bluetoothDevice: BluetoothDevice): Boolean {
        //check name
        val name = bluetoothDevice.checkDevice()
        // Accepts a device that passes checkDevice or is named "PPlusOTA"; it rejects only when
        // both fail.
        return if (!name && bluetoothDevice.name!="PPlusOTA") {
            false
        } else {
            true
        }
    }
}
