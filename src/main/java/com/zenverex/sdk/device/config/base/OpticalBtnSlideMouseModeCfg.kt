package com.zenverex.sdk.device.config.base

/**
 * 光学按键"滑动鼠标"模式配置（命令 0x54 的 [5]..[8]）。
 */
class OpticalBtnSlideMouseModeCfg {
    var triggerMode: Int = 0
    var outputType: Int = 0
    var triggerSensitivity: Int = 0
    var outputSensitivity: Int = 0

    override fun toString(): String {
        return "OpticalBtnSlideMouseModeCfg(triggerMode=$triggerMode, outputType=$outputType, " +
                "triggerSensitivity=$triggerSensitivity, outputSensitivity=$outputSensitivity)"
    }
}
