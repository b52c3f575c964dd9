package cn.dradaria.device.bluetooth.jacket8pro

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketForwarder
import cn.dradaria.device.utils.isJacket8ProAsync
import cn.dradaria.neostore.ContextHolder

/**
 * 磁动力8 Pro设备管理逻辑: the jacket 3 manager talking through Jacket8ProProcessor. Its fan runs
 * on raw values 40..80, shown as gears 0..8; gear 8 is the "destroyer" gear, which needs the
 * device's fan limit to be at least FAN_LIMIT_BYTE_7.
 */
open class Jacket8ProManagerV2 : Jacket3ManagerV2() {

    companion object {
        const val FAN_LIMIT_BYTE_7 = 7
        private const val MAX_INDEX = 8

        /**
         * The raw fan value sent for each gear; each lies inside that gear's band below.
         */
        private val GEAR_VALUES = intArrayOf(40, 46, 52, 58, 64, 68, 72, 76, 80)

        @JvmStatic
        fun create(address: String): Jacket8ProManagerV2 = Jacket8ProManagerV2().apply { currAddress = address }

        @JvmStatic
        fun getInstance(address: String): Jacket8ProManagerV2 = create(address)

        fun maxFanIndex(): Int = MAX_INDEX

        fun getMaxLevel(): Int = MAX_INDEX

        fun getMaxCoolingLevel(): Int = MAX_INDEX

        /**
         * Raw fan value to gear: 40..42 is 0, 43..48 is 1, ... 74..77 is 7, 78 and above is 8;
         * values below 40 count as gear 0.
         */
        fun mapFanRawToProgress(raw: Int): Int = when {
            raw <= 42 -> 0
            raw <= 48 -> 1
            raw <= 54 -> 2
            raw <= 60 -> 3
            raw <= 66 -> 4
            raw <= 70 -> 5
            raw <= 73 -> 6
            raw <= 77 -> 7
            else -> MAX_INDEX
        }

        /**
         * Gear to the raw fan value sent to the device; gears outside 0..8 are clamped.
         */
        fun mapProgressToFanRaw(progress: Int): Int = GEAR_VALUES[progress.coerceIn(0, MAX_INDEX)]

        fun fanToIndex(raw: Int): Int = mapFanRawToProgress(raw)

        fun indexToFan(index: Int): Int = mapProgressToFanRaw(index)

        fun progressToLevel(progress: Int): Int = mapFanRawToProgress(progress)

        fun levelToProgress(level: Int): Int = mapProgressToFanRaw(level)
    }

    /**
     * Thresholds (°C) sent with the temperature warning settings.
     */
    object TemperatureThresholds {
        const val HIGH_TEMP_THRESHOLD = 45
        const val LOW_TEMP_THRESHOLD = 10
    }

    object TemperatureWarningManager {
        fun getHighTempWarningValue(): Int = TemperatureThresholds.HIGH_TEMP_THRESHOLD

        fun getLowerTempWarningValue(): Int = TemperatureThresholds.LOW_TEMP_THRESHOLD
    }

    override fun getDeviceType(): Device = Device.JACKET8Pro

    /** True when the connected jacket has the characteristic (the protect mechanism's). */
    fun isProtectSupported(sUUID: String, cUUID: String): Boolean =
        getBluetoothClient()?.processor?.gattNode?.findCharacteristic(sUUID, cUUID) != null

    override fun getLogTag(): String = "Jacket8ProManagerV2"

    override fun createClient(address: String) = Jacket8ProProcessor(this).let { processor ->
        JacketForwarder(ContextHolder.getAppContext(), this, address, processor, processor)
    }

    @SuppressLint("MissingPermission")
    override suspend fun isDeviceAccepted(device: BluetoothDevice): Boolean {
        // A device in OTA mode is accepted by name alone.
        return device.isJacket8ProAsync() || device.name == "PPlusOTA"
    }
}
