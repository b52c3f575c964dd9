package cn.dradaria.device.bluetooth.jacket6

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.utils.isJacket6ProPlusAsync

/**
 * 磁动力6 Pro+设备管理逻辑: the 6 Pro manager for the 6 Pro+ model, with the same fan gears.
 */
open class Jacket6ProPlusManagerV2 : Jacket6ProManagerV2() {

    companion object {
        @JvmStatic
        fun create(address: String): Jacket6ProPlusManagerV2 = Jacket6ProPlusManagerV2().apply { setCurrAddress(address) }

        @JvmStatic
        fun getInstance(address: String): Jacket6ProPlusManagerV2 = create(address)

        /**
         * Raw fan value to gear, as on the 6 Pro.
         */
        fun fanValueToIndex(value: Int): Int = Jacket6ProManagerV2.getBandIndex(value)

        /**
         * Gear to the raw fan value sent to the device.
         */
        fun indexToFanValue(index: Int): Int = Jacket6ProManagerV2.getBandValue(index)

        fun speedToProgress(speed: Int): Int = Jacket6ProManagerV2.getBandIndex(speed)

        fun progressToSpeed(progress: Int): Int = Jacket6ProManagerV2.getBandValue(progress)

        fun progressToLevel(progress: Int): Int = Jacket6ProManagerV2.getBandIndex(progress)

        fun levelToProgress(level: Int): Int = Jacket6ProManagerV2.getBandValue(level)
    }

    override fun getDeviceType(): Device = Device.JACKET6ProPlus

    override fun getLogTag(): String = "Jacket6ProPlusManagerV2"

    @SuppressLint("MissingPermission")
    override suspend fun isDeviceAccepted(device: BluetoothDevice): Boolean {
        return device.isJacket6ProPlusAsync() || device.name == "PPlusOTA"
    }
}
