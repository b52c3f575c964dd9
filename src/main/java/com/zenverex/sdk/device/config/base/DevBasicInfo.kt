/*
 * Holds a device's static identity strings, all empty by default except gcmVer, which starts at
 * "0.0". toString lists every field for logging.
 */
package com.zenverex.sdk.device.config.base

/**
 * 设备静态信息，例如型号、产品说明之类
 */
class DevBasicInfo {
    var mac: String = ""             //BT mac
    var hardwareVer: String = ""     //主机蓝牙板型号版本
    var btOrUsbVer: String = ""      //主机蓝牙版本或usb版本
    var firmwareVer: String = ""     //主机固件版本,手柄固件版本
    var productionData: String = ""  //生产日期
    var gcmVer: String = "0.0"       //设备GCM协议版本

    override fun toString(): String {
        return "DevBasicInfo(mac='$mac', hardwareVer='$hardwareVer', btOrUsbVer='$btOrUsbVer', firmwareVer='$firmwareVer', productionData='$productionData', gcmVer='$gcmVer')"
    }
}
