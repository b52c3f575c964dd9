package com.zenverex.sdk.device.config.base

/**
 * 震动器配置：握把/扳机马达强度，扳机按下震动与同步开关（命令 0x25 的 [4]..[11]）。
 */
class VibrationCfg {
    var leftGrip: Byte = 0
    var leftTrigger: Byte = 0
    var leftTriggerPressed: Boolean = false
    var leftTriggerSync: Boolean = false
    var rightGrip: Byte = 0
    var rightTrigger: Byte = 0
    var rightTriggerPressed: Boolean = false
    var rightTriggerSync: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VibrationCfg) return false
        return leftGrip == other.leftGrip && leftTrigger == other.leftTrigger &&
                leftTriggerPressed == other.leftTriggerPressed && leftTriggerSync == other.leftTriggerSync &&
                rightGrip == other.rightGrip && rightTrigger == other.rightTrigger &&
                rightTriggerPressed == other.rightTriggerPressed && rightTriggerSync == other.rightTriggerSync
    }

    override fun hashCode(): Int {
        return toString().hashCode()
    }

    override fun toString(): String {
        return "VibrationCfg(leftGrip=$leftGrip, leftTrigger=$leftTrigger, leftTriggerPressed=$leftTriggerPressed, " +
                "leftTriggerSync=$leftTriggerSync, rightGrip=$rightGrip, rightTrigger=$rightTrigger, " +
                "rightTriggerPressed=$rightTriggerPressed, rightTriggerSync=$rightTriggerSync)"
    }
}
