package com.zenverex.sdk.device.config.base

/**
 * 摇杆配置：左右摇杆的内/外/反向死区默认值（恢复默认时写回手柄）。
 */
class JoystickCfg {
    var lInnerDeadZone: Int = 0
    var rInnerDeadZone: Int = 0
    var lOuterDeadZone: Int = 0
    var rOuterDeadZone: Int = 0
    var lReverseDeadZone: Int = 0
    var rReverseDeadZone: Int = 0

    override fun toString(): String {
        return "JoystickCfg(lInner=$lInnerDeadZone, rInner=$rInnerDeadZone, lOuter=$lOuterDeadZone, " +
                "rOuter=$rOuterDeadZone, lReverse=$lReverseDeadZone, rReverse=$rReverseDeadZone)"
    }
}
