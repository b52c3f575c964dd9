package com.zenverex.sdk.device.config.base

/**
 * 光学按键"滑动按键映射"模式配置：触发方式、方向模式、灵敏度与八个方向对应的按键（HID 键码）。
 */
class OpticalBtnSlideKeyMappingModeCfg {
    var triggerMode: Int = 0
    var directionMode: Int = 0
    var triggerSensitivity: Int = 0
    var leftToBtn: Int = 0
    var upLeftToBtn: Int = 0
    var upToBtn: Int = 0
    var upRightToBtn: Int = 0
    var rightToBtn: Int = 0
    var downRightToBtn: Int = 0
    var downToBtn: Int = 0
    var downLeftToBtn: Int = 0

    override fun toString(): String {
        return "OpticalBtnSlideKeyMappingModeCfg(triggerMode=$triggerMode, directionMode=$directionMode, " +
                "triggerSensitivity=$triggerSensitivity, left=$leftToBtn, upLeft=$upLeftToBtn, up=$upToBtn, " +
                "upRight=$upRightToBtn, right=$rightToBtn, downRight=$downRightToBtn, down=$downToBtn, " +
                "downLeft=$downLeftToBtn)"
    }
}
