package cn.dradaria.device.bluetooth.jacket3

import cn.dradaria.device.bluetooth.Device

/**
 * The commands a jacket manager sends through its client to the jacket's processor: reads of the
 * fan, hall, light, temperature and versions, and writes of the fan, light, temperature control and
 * warning. A processor overrides the commands its jacket has; the others do nothing.
 */
interface BleCommandListener {
    fun queryHardwareVersion() {}

    fun querySoftVersion() {}

    fun queryFan() {}

    fun queryFanSpeed() {}

    fun queryFanLimit() {}

    fun queryFanPower() {}

    fun queryFanLevel() {}

    fun queryHall() {}

    fun queryLight() {}

    fun queryLightSpeed() {}

    fun queryTemperature() {}

    fun queryTemperatureWarning() {}

    fun queryAutoTempControl() {}

    fun queryOverclockingMode() {}

    fun queryOutputLoad() {}

    fun queryStatus() {}

    fun setDeviceType(deviceType: Device) {}

    fun setFanOn() {}

    fun setFanOff() {}

    fun setFanLevel(byteArray: ByteArray) {}

    fun writeFanSpeed(byteArray: ByteArray) {}

    fun resetFanLevel() {}

    fun setLightOn() {}

    fun setLightOff() {}

    fun setLightColor(byteArray: ByteArray) {}

    fun setAutoTempOn() {}

    fun setAutoTempOff() {}

    fun setOverclockingMode(byteArray: ByteArray) {}

    fun setTemperatureWarning(byteArray: ByteArray) {}

    fun startOtaUpgrade() {}

    /** Pushes the stored OTA file of deviceType (the processors queue it). */
    fun pushOta(deviceType: Device) {}

    fun cancelOtaUpgrade() {}

    fun writeCharacteristic(sUUID: String, cUUID: String, value: ByteArray, needResponse: Boolean) {}

    fun setHall() {}

    fun setHallOn() {}

    fun setHallOff() {}

    fun writeOverclockingModeOn() {}

    fun writeOverclockingModeOff() {}

    fun switchOtaMode() {}
}
