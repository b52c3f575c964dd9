/*
 * Holds a device's key-mode settings: how the main mode may be switched, which main modes are
 * supported, and two mode numbers. The switch methods are integer codes defined in the companion.
 */
package com.zenverex.sdk.device.config.base

/**
 * 按键模式相关配置
 */
class KeyModeCfg {
    /** 主模式切换方式 */
    /**不支持更改主模式*/
    var mainModeSwitchMethod = MODE_SWITCH_METHOD_NOT_SUPPORT_SWITCH

    /** 支持的所有模式列表 */
    var supportMainModeList = mutableListOf<Int>()

    /**触屏模式控制器模式*/
    var gTouchMode = 3

    /**DS5控制器模式*/
    var ds5Mode = 8

    companion object {
        /**不支持更改主模式*/
        const val MODE_SWITCH_METHOD_NOT_SUPPORT_SWITCH = 0
        /**组合键*/
        const val MODE_SWITCH_METHOD_COMBINATION_KEY = 1
        /**支持重新连接时更改主模式*/
        const val MODE_SWITCH_METHOD_HOT_WITH_RECONNECT = 2
        /**支持不用重新连接时更改主模式*/
        const val MODE_SWITCH_METHOD_HOT_WITHOUT_RECONNECT = 3
    }
}
