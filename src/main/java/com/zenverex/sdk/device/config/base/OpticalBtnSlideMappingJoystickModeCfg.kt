package com.zenverex.sdk.device.config.base

/**
 * 光学按键"滑动映射摇杆"模式配置（命令 0x54 的 [5]..[11]）。
 */
class OpticalBtnSlideMappingJoystickModeCfg {
    var triggerMode: Int = 0
    var joystickType: Int = 0
    var outputType: Int = 0
    var triggerSensitivity: Int = 0
    var innerDeadZone: Int = 0
    var outerDeadZone: Int = 0
    var reverseDeadZone: Int = 0

    override fun toString(): String {
        return "OpticalBtnSlideMappingJoystickModeCfg(triggerMode=$triggerMode, joystickType=$joystickType, " +
                "outputType=$outputType, triggerSensitivity=$triggerSensitivity, innerDeadZone=$innerDeadZone, " +
                "outerDeadZone=$outerDeadZone, reverseDeadZone=$reverseDeadZone)"
    }
}
