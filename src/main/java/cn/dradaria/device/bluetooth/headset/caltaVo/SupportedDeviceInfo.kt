package cn.dradaria.device.bluetooth.headset.caltaVo

/**
 * One row of the fast-pair provider's supported_type table: its _id and the device type.
 */
data class SupportedDeviceInfo(var id: Int = 0, var type: Int = 0)
