/*
 * Declares the capabilities of one controller model through the DevConfig setup hooks: feature
 * flags and supported commands, remappable keys, stick dead zones, key mappings and macro limits,
 * input modes and lighting. Most hooks start with the base version and then extend or overwrite
 * what it set, but initLightingCfg calls the base only at the end and initKeyInputCfg never calls
 * it. updateAfterGotDevInfo depends on the global GcmProtocol.mGcmVer and may widen two macro
 * timing limits once device information is known.
 */
package com.zenverex.sdk.device.config.thirdparty

import com.zenverex.sdk.device.config.base.DevConfig
import com.zenverex.sdk.device.config.base.KeyMapping
import com.zenverex.sdk.device.config.base.KeyModeCfg
import com.zenverex.sdk.gcm.GcmProtocol
import com.zenverex.sdk.utils.XjLogUtil

/*
 * 手柄信息配置类
 */

class LegionG9_2026DevCfg : DevConfig() {
    private val TAG = ""

    /**
     * The base init runs first, so the three flags here take precedence over its values and the
     * command entries are appended after any base entries.
     */
    override fun init() {
        super.init()

        /********
        固件版本号是否用十六进制表示：
        true-是，false-不是
         *********/
        this.firmwareVerIsHex = false

        /********
        是否支持获取UUID命令：
        true-支持，false-不支持
         *********/
        this.isSupportGetUUID = true

        /********
        是否支持恢复出厂设置命令：
        true-支持，false-不支持
         *********/
        this.supportRestoreDefaultsCmd = true

        // 支持的蓝牙命令
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
        this.supportCmdList.add(byteArrayOf())
    }

    /**
     * Called after the base hook has added its keys. The sixteen calls then pair positions 16 to
     * 31 with keys 495 to 510, and each step raises both numbers by one.
     */
    override fun initCanUsedForMappingKeys() {
        super.initCanUsedForMappingKeys()

        /********
        支持用于映射按键的按键
         *********/
        this.canUsedForMappingKeys.add(16, 495);
        this.canUsedForMappingKeys.add(17, 496);
        this.canUsedForMappingKeys.add(18, 497);
        this.canUsedForMappingKeys.add(19, 498);
        this.canUsedForMappingKeys.add(20, 499);
        this.canUsedForMappingKeys.add(21, 500);
        this.canUsedForMappingKeys.add(22, 501);
        this.canUsedForMappingKeys.add(23, 502);
        this.canUsedForMappingKeys.add(24, 503);
        this.canUsedForMappingKeys.add(25, 504);
        this.canUsedForMappingKeys.add(26, 505);
        this.canUsedForMappingKeys.add(27, 506);
        this.canUsedForMappingKeys.add(28, 507);
        this.canUsedForMappingKeys.add(29, 508);
        this.canUsedForMappingKeys.add(30, 509);
        this.canUsedForMappingKeys.add(31, 510);
    }

    /**
     * Sets an inner dead zone of 10 on both sticks after the base call, so these values win over
     * the base defaults.
     */
    override fun initJoystickCfg() {
        super.initJoystickCfg()

        // 左右摇杆的内圈死区
        this.joystickCfg.lInnerDeadZone = 10
        this.joystickCfg.rInnerDeadZone = 10
    }

    /**
     * The four mappings are inserted at indices 0 through 3 in the order written, so they precede
     * all base mappings. The macro settings below allow 12 recorded events with at most 11 per
     * package, so a maximal recording spans two or more packages.
     */
    override fun initKeyCfg() {
        super.initKeyCfg()

        // 配置手柄支持的按键映射，插入到列表前部
        this.keyCfg.mappingList.add(0, KeyMapping(459))
        this.keyCfg.mappingList.add(1, KeyMapping(461))
        this.keyCfg.mappingList.add(2, KeyMapping(462))
        this.keyCfg.mappingList.add(3, KeyMapping(463))

        // 宏录制功能
        // 手柄支持的宏录制的最大值
        this.keyCfg.macroMaxRecordEventCount = 12
        // 一个宏录制数据包最多能填充多少个时间片
        this.keyCfg.macroOnePackageEventCountMax = 11
    }

    /**
     * Does not call the base hook. It builds a fresh KeyModeCfg, so only that constructor's
     * defaults plus the settings below are in effect.
     */
    override fun initKeyInputCfg() {
        this.keyModeCfg = KeyModeCfg()

        // 支持的主模式列表
        this.keyModeCfg.supportMainModeList.add(8)
        // Modes are appended in the order 8, 11, 1, 2, and code that reads the list by position
        // sees 8 first.
        this.keyModeCfg.supportMainModeList.add(11)
        this.keyModeCfg.supportMainModeList.add(1)
        this.keyModeCfg.supportMainModeList.add(2)

        // 主模式切换方式
        this.keyModeCfg.mainModeSwitchMethod = 2

        this.keyModeCfg.gTouchMode = 2
    }

    /**
     * Assigns the lighting fields before super.initLightingCfg(), so the base hook runs with these
     * values in place. Reversing the order would let it work from the earlier values.
     */
    override fun initLightingCfg() {
        this.lightingColorMode = 1
        this.lightingVersion = 99
        this.lightingType = 12.toByte()
        super.initLightingCfg()
    }

    /**
     * After the base update, the two macro limits are logged before and after the version check to
     * show whether they were changed.
     */
    override fun updateAfterGotDevInfo() {
        super.updateAfterGotDevInfo()
        XjLogUtil.d(TAG, "updateAfterGotDevInfo: max = " + keyCfg.macroIntervalTimeMax + ", " + keyCfg.macroDurationTimeMax)
        XjLogUtil.d(TAG, "updateAfterGotDevInfo: gcm ver = " + GcmProtocol.mGcmVer)
        // Only an exact match with "2.8" changes the limits, setting both to 4095. Every other
        // version string leaves the values from the base update.
        if (GcmProtocol.mGcmVer == "2.8") {
            this.keyCfg.macroIntervalTimeMax = 4095L
            this.keyCfg.macroDurationTimeMax = 4095L
        }
        XjLogUtil.d(TAG, "updateAfterGotDevInfo: max = " + keyCfg.macroIntervalTimeMax + ", " + keyCfg.macroDurationTimeMax)
    }
}
