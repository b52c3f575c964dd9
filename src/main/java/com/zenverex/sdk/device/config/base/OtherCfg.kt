package com.zenverex.sdk.device.config.base

/**
 * 其他配置：自动睡眠时间（恢复默认时写回手柄）。
 */
class OtherCfg {
    var autoSleepTime: Int = 0

    override fun toString(): String {
        return "OtherCfg(autoSleepTime=$autoSleepTime)"
    }
}
