package com.zenverex.sdk.device.config.base

/**
 * 散热器动态信息（命令 0x24 子命令 0x04）：温度与电压。
 */
class DevRadiatorDynamicInfo {
    var temp: Int = 0
    var voltage: Int = 0

    override fun toString(): String {
        return "DevRadiatorDynamicInfo(temp=$temp, voltage=$voltage)"
    }
}
