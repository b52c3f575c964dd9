/*
 * Holds slave controller state: a link flag, a firmware string and a battery value that starts at
 * 205, which means unknown.
 */
package com.zenverex.sdk.device.config.base

/**
 * 从机手柄信息
 */
class DevSlaveInfo {
    var isConnected: Boolean = false
    var firmwareVer: String = ""
    var battery: Int = 205 //205 未知电量

    override fun toString(): String {
        return "DevSlaveInfo(isConnected=$isConnected, firmwareVer='$firmwareVer', battery=$battery)"
    }
}
