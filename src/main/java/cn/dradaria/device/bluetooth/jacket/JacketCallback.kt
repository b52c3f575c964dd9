package cn.dradaria.device.bluetooth.jacket

/**
 * What a jacket's data handler reports: the fan, hall, light and temperature readings, status
 * changes, the firmware versions and the progress and end of a firmware push.
 */
interface JacketCallback {
    fun onLightRead(light: Int)

    fun onFanRead(fan: Int)

    fun onHallRead(hall: Int)

    fun onTemperature(temperature: Int)

    fun onStatusChange(type: Int, value: Int)

    fun onSoftwareVersion(version: String, isFromCache: Boolean)

    fun onHardwareVersion(version: String)

    fun onPushOTAProgress(progress: Int)

    fun onPushOTASuccess()

    fun onPushOTAFailed()
}
