/*
 * Keeps the V1 key mode as two integers, a current mode and a main mode. They are filled either
 * from a raw byte array or by translating a KeyModeV2Cfg. The translation resets both fields, maps
 * the V2 main mode onto the V1 constants, and then copies it into the current mode unless the V2
 * sub mode selects GCM.
 */
package com.zenverex.sdk.device.config.base

/**
 * 数据结构 V1 按键模式配置
 */
class KeyModeV1Cfg {

    companion object {
        /**GCM 键鼠模式*/
        const val KEY_MODE_GCM = 1

        /**HID键盘*/
        const val KEY_MODE_HID_KEYBOARD = 2

        /**hid游戏手柄*/
        const val KEY_MODE_HID_GAMEPAD = 3

        /**G-Touch firmware Android模式*/
        const val KEY_MODE_G_TOUCH_FW_ANDROID = 4

        /**G-Touch firmware iOS模式*/
        const val KEY_MODE_G_TOUCH_FW_iOS = 5

        /**G-Touch firmware with mouse(鼠标模拟) 模式*/
        const val KEY_MODE_G_TOUCH_FW_WITH_MOUSE = 6

        /**DS5控制器单模模式*/
        const val KEY_MODE_DS5_SINGLE = 7

        /**DS5控制器GCM*/
        const val KEY_MODE_DS5_GCM = 8

        /**DS4控制器GCM*/
        const val KEY_MODE_DS4_GCM = 9

        /**进入退出GCM模式*/
        const val KEY_MODE_EXIT_GCM = 10

        /**G-Touch echo 回显模式*/
        const val KEY_MODE_G_TOUCH_ECHO = 14

    }

    var currentKeyMode = 0 //当前模式
    var keyMainMode = 0 //主模式

    fun from(keyModeV2Cfg: KeyModeV2Cfg): KeyModeV1Cfg {
        // V2 主模式值映射为 V1 模式值
        this.currentKeyMode = 0
        this.keyMainMode = 0
        // V2 main modes not listed here, such as 7, leave keyMainMode at 0. For example, V2 main 6
        // gives KEY_MODE_DS5_GCM (8).
        when (keyModeV2Cfg.keyMainMode) {
            1 -> this.keyMainMode = KEY_MODE_HID_GAMEPAD // 普通模拟手柄模式
            2 -> this.keyMainMode = KEY_MODE_G_TOUCH_ECHO
            3 -> this.keyMainMode = KEY_MODE_G_TOUCH_FW_ANDROID
            4 -> this.keyMainMode = KEY_MODE_G_TOUCH_FW_iOS
            5 -> this.keyMainMode = KEY_MODE_DS4_GCM
            6 -> this.keyMainMode = KEY_MODE_DS5_GCM
            8 -> this.keyMainMode = KEY_MODE_DS5_SINGLE
            9 -> this.keyMainMode = KEY_MODE_HID_GAMEPAD // 普通模拟手柄模式
            10 -> this.keyMainMode = KEY_MODE_HID_KEYBOARD // 键盘模拟模式
            else -> {}
        }
        this.currentKeyMode = this.keyMainMode
        // Sub mode 2 replaces the current mode with KEY_MODE_GCM while keyMainMode keeps the
        // mapped value, so V2 (6, 2) ends as current 1, main 8.
        if (keyModeV2Cfg.keySubMode == 2) {
            this.currentKeyMode = KEY_MODE_GCM
        }
        return this
    }

    fun fromByteArray(bytes: ByteArray) {
        // Byte 0 is skipped and the array needs at least two bytes; and 0xFF reads each byte as 0
        // to 255. A two-byte array leaves keyMainMode unchanged.
        currentKeyMode = bytes[1].toInt() and 0xFF
        if (bytes.size > 2) {
            keyMainMode = bytes[2].toInt() and 0xFF
        }
    }

    fun toByteArray(): ByteArray {
        return ByteArray(0)
    }
}
