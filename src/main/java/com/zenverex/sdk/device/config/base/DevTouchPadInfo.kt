package com.zenverex.sdk.device.config.base

/**
 * 触控板信息（命令 0x24 子命令 0x05）：左右触控板分辨率。
 */
class DevTouchPadInfo {
    var leftResolutionX: Int = 0
    var leftResolutionY: Int = 0
    var rightResolutionX: Int = 0
    var rightResolutionY: Int = 0

    override fun toString(): String {
        return "DevTouchPadInfo(left=${leftResolutionX}x$leftResolutionY, right=${rightResolutionX}x$rightResolutionY)"
    }
}
