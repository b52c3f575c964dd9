package cn.dradaria.device.bluetooth.jacket8pro.viewmodel

/**
 * Both fields start at 0 and an empty string until a caller assigns them.
 */
class DeviceState { //设备的状态

    var statusCode: Int = 0//配对状态
    var statusText: String = ""//连接状态
}
