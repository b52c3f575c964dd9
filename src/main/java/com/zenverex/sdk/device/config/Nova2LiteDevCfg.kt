/*
 * Configures the Nova2Lite controller on top of DevConfig: BLE transport without notification
 * callbacks, one battery, two front key mappings, macro limits and version 3 lighting with a
 * single button entry. After device info arrives, updateAfterGotDevInfo compares the reported
 * firmware version with two fixed thresholds to enable macro loop, macro settings and extra
 * mappable keys. Those checks depend on GcmProtocol.mDevBasicInfo having been filled in first.
 */
package com.zenverex.sdk.device.config

import com.zenverex.sdk.device.config.base.DevConfig
import com.zenverex.sdk.device.config.base.KeyMapping
import com.zenverex.sdk.device.config.base.KeyModeCfg
import com.zenverex.sdk.device.config.base.LightingCfgV3
import com.zenverex.sdk.gcm.GcmProtocol
import com.zenverex.sdk.utils.VerCompareUtil
import com.zenverex.sdk.utils.XjLogUtil

class Nova2LiteDevCfg : DevConfig() {

    override fun init() {
        super.init()
        isSupportGetUUID = true
        hasBatteryCount = 1
        bleIsNotifyCallback = false//不是通过通知来回传数据
        isCommunicationViaBLE = true
        bleWriteAfterReadIntervalTime = 60
    }

    override fun initKeyCfg() {
        super.initKeyCfg()
        keyCfg.mappingList.add(0, KeyMapping(459))
        keyCfg.mappingList.add(1, KeyMapping(461))
    }

    override fun initKeyInputCfg() {
        keyModeCfg = KeyModeCfg()
        keyModeCfg.mainModeSwitchMethod = 1
        keyModeCfg.gTouchMode = 2
        // Macro limits are written to keyCfg from this hook, whereas T4nPro sets its macro limits
        // in initKeyCfg.
        keyCfg.macroMaxRecordEventCount = 12
        keyCfg.macroOnePackageEventCountMax = 3
        keyCfg.macroTimeUnit = 4
        keyCfg.macroDurationTimeMin = 4
        keyCfg.macroLoopIntervalTimeMin = 0
        keyCfg.macroLoopIntervalTimeMax = 10000
    }

    override fun initLightingCfg() {
        // Assigned before calling super, so the base lighting setup already sees version 3. The
        // lightingCfgV3 lists below are filled in afterwards.
        lightingVersion = 3
        super.initLightingCfg()
        // Only key 450 gets a button lighting entry, and the supported key and effect lists each
        // hold a single value.
        lightingCfgV3.btnLightingCfgList =
            listOf(
                LightingCfgV3.LightingCfgV3Btn(
                    450,
                    floatArrayOf(0f, 0f, 1f),
                    1,
                ),
            )
        lightingCfgV3.supportHidKeyCodeList = listOf(
            450,
        )
        lightingCfgV3.supportEffectList = listOf(
            1
        )
    }

    override fun updateAfterGotDevInfo() {
        super.updateAfterGotDevInfo()
        // Null until device info has been received; in that case no flags or keys change.
        val devBasicInfo = GcmProtocol.mDevBasicInfo
        if (devBasicInfo != null) {
            try {
                // A result of zero or more means firmwareVer is at or above the threshold. For
                // example, firmware 6500 passes the 6400 loop check but fails the 6900
                // macro-setting check.
                keyCfg.mappingSupportMacroLoop = VerCompareUtil.compareVersion(
                    devBasicInfo.firmwareVer,
                    SUPPORT_MAPPING_MACRO_LOOP_VERSION
                ) >= 0
                keyCfg.mappingSupportMacroSetting = VerCompareUtil.compareVersion(
                    devBasicInfo.firmwareVer,
                    SUPPORT_MAPPING_MACRO_VERSION
                ) >= 0
                // Runs initCanUsedForMappingKeys before adding the sixteen keys below, so they
                // follow whatever that call sets up.
                if (keyCfg.mappingSupportMacroSetting) {
                    initCanUsedForMappingKeys()

                    // 支持宏设置时可用于映射的按键
                    canUsedForMappingKeys.add(497)
                    canUsedForMappingKeys.add(501)
                    canUsedForMappingKeys.add(495)
                    canUsedForMappingKeys.add(499)
                    canUsedForMappingKeys.add(496)
                    canUsedForMappingKeys.add(498)
                    canUsedForMappingKeys.add(502)
                    canUsedForMappingKeys.add(500)
                    canUsedForMappingKeys.add(505)
                    canUsedForMappingKeys.add(509)
                    canUsedForMappingKeys.add(503)
                    canUsedForMappingKeys.add(507)
                    canUsedForMappingKeys.add(504)
                    canUsedForMappingKeys.add(506)
                    canUsedForMappingKeys.add(510)
                    canUsedForMappingKeys.add(508)
                }
                XjLogUtil.i(
                    TAG,
                    "update mappingSupportMacroLoop : " + keyCfg.mappingSupportMacroLoop + ",firmwareVer: " + devBasicInfo.firmwareVer
                )
            } catch (exception: NumberFormatException) {
                XjLogUtil.w(TAG, "updateAfterGotDevInfo(): NumberFormatException $exception", exception)
            }
        }
    }

    companion object {
        private const val TAG = "Nova2LiteDevCfg"

        /**
         * 支持映射宏设置的固件版本号
         */
        private const val SUPPORT_MAPPING_MACRO_VERSION = "6900"

        /**
         * 支持映射宏循环功能的固件版本号
         */
        private const val SUPPORT_MAPPING_MACRO_LOOP_VERSION = "6400"
    }
}
