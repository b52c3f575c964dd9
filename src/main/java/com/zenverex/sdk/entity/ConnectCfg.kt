/*
 * Holds the name and numeric type of the device to connect to.
 */
package com.zenverex.sdk.entity

data class ConnectCfg (
    /**
     * 需要连接的设备名称
     */
    var deviceName: String = "",

    /**
     * 需要连接的设备类型
     */
    var connectType: Int = 0
)
