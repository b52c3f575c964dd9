package com.zenverex.sdk.device.config.base

import com.zenverex.sdk.utils.KeyCodeUtil

/**
 * 按键配置
 */
class KeyCfg {
    var layoutType: Int = 0                                     // 按键布局类型
    var mappingList: MutableList<KeyMapping> = arrayListOf()    // 映射列表
    var supportMappingKeyList: MutableList<Int> = arrayListOf() // 支持映射的按键的keyCode列表
    var gamepadModeMappingKeyCountMax: Int = 1                  // 手柄模式下按键映射的最大数目 默认1
    var keyboardModeMappingKeyCountMax: Int = 3                 // 键盘模式下按键映射的最大数目 默认3

    // 连续按键配置
    var mappingSupportMacroSetting: Boolean = false             // 按键是否支持连点设置
    var macroIntervalTimeMin: Long = 0                          // 连发间隔最小时间 单位毫秒
    var macroIntervalTimeMax: Long = 10000                      // 连发间隔最大时间 单位毫秒
    var macroDurationTimeMin: Long = 5                          // 按压时间最小时间 单位毫秒
    var macroDurationTimeMax: Long = 10000                      // 按压时间最大时间 单位毫秒
    var macroLoopIntervalTimeMin: Long = 5                      // 按住循环间隔时间最小值
    var macroLoopIntervalTimeMax: Long = 1000                   // 按住循环间隔时间最大值
    var macroTimeUnit: Long = 5                                 // 宏设置时间调整的单位 单位毫秒
    var mappingSupportMacroLoop: Boolean = false                // 是否支持设置宏循环

    // 录制宏脚本和编辑宏脚本配置
    var macroMaxRecordEventCount: Int = 0                       // 最大录制数量, 0表示不支持宏模式
    var marcoStickTwoDirectionsToDiagonally: Boolean = false    // 左右摇杆的两个方向键(上下方向、左右方向)是否可以模拟成对角方向
    var macroOnePackageEventCountMax = 0                        // 一个事件包最大事件数量
    var macroRecordingIntervalTimeMax: Long = 10000             // 一次录制最长持续时间 单位毫秒

    /**
     * A count of zero or less means macros are unsupported.
     */
    fun isSupportMacro() : Boolean {
        return macroMaxRecordEventCount > 0
    }

    /**
     * Only layoutType and mappingList are printed. The key limits and macro settings are left out.
     */
    override fun toString(): String {
        return "KeyCfg(layoutType=$layoutType, mappingList=$mappingList)"
    }

    /**
     * @constructor 宏设置信息
     * @param triggerMode 宏触发模式
     * @param loopEnable 是否循环
     * @param loopIntervalTime 循环间隔时间 单位毫秒
     */
    class MacroSettings(var triggerMode: Int = 0,
                        var loopEnable: Boolean = false,
                        var loopIntervalTime: Long = 0,
                        var sensitivity: Int = 1
    ) {

        /**
         * Prints all four constructor values. sensitivity defaults to 1, while the other values
         * default to 0 or false.
         */
        override fun toString(): String {
            return "MacroSettings(triggerMode=$triggerMode, loopEnable=$loopEnable, loopIntervalTime=$loopIntervalTime, sensitivity=$sensitivity)"
        }
    }

    /**
     * @constructor 宏事件
     * @param keyCode 按键码
     * @param intervalTime 与上一个宏事件的间隔时间
     * @param durationTime 按住时间
     */
    class MacroEvent(
        /**
         * 与上一个宏事件的间隔时间
         */
        var intervalTime: Long = 0,
        var keyCode: Int = 0,
        /**
         * 按住时间
         */
        var durationTime: Long = 0
    ) {
        /**
         * keyCode is looked up as a HID key code for its name. The constructor declares
         * intervalTime first and keyCode second, unlike the KDoc order, so positional calls must
         * follow the declaration.
         */
        override fun toString(): String {
            return "MacroEvent(intervalTime=$intervalTime, keyCode=$keyCode(${KeyCodeUtil.getKeyNameByHidKeyCode(keyCode)}), durationTime=$durationTime)"
        }
    }
}
