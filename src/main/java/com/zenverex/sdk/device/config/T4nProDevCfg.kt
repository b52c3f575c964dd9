/*
 * Configures the T4nPro controller on top of DevConfig: BLE transport that writes without
 * response, one battery, UUID support and a non-hex firmware version. Key mappings and macro
 * limits are set in initKeyCfg, and the lighting is a version 2 strip. Once device info arrives,
 * firmware version checks add effect 5 and turn on macro loop, macro settings and extra mappable
 * keys.
 */
package com.zenverex.sdk.device.config

import android.bluetooth.BluetoothGattCharacteristic
import com.zenverex.sdk.device.config.base.DevConfig
import com.zenverex.sdk.device.config.base.KeyMapping
import com.zenverex.sdk.device.config.base.KeyModeCfg
import com.zenverex.sdk.device.config.base.LightingCfgV2
import com.zenverex.sdk.gcm.GcmProtocol
import com.zenverex.sdk.utils.VerCompareUtil
import com.zenverex.sdk.utils.XjLogUtil

/**
 * T4nPro 支持的设备配置信息
 *
 */
class T4nProDevCfg() : DevConfig() {

    override fun init() {
        super.init()
        hasBatteryCount = 1
        isCommunicationViaBLE = true
        // Writes are sent without waiting for a GATT write acknowledgement from the device.
        bleWriteType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        XjLogUtil.v(TAG, "init(): writeType:$bleWriteType ${hashCode()}")
        isSupportGetUUID = true
        firmwareVerIsHex = false
    }

    override fun initKeyCfg() {
        super.initKeyCfg()
        // Inserted at indexes 0 and 1, ahead of any mappings added by the base class.
        keyCfg.mappingList.add(0, KeyMapping(459))
        keyCfg.mappingList.add(1, KeyMapping(461))

        keyCfg.macroMaxRecordEventCount = 32
        keyCfg.macroOnePackageEventCountMax = 3//宏每包事件数量上限
        keyCfg.macroTimeUnit = 8//宏时间单位
        keyCfg.macroDurationTimeMin = 8
        keyCfg.macroLoopIntervalTimeMin = 0
        keyCfg.macroLoopIntervalTimeMax = 10000
        keyCfg.marcoStickTwoDirectionsToDiagonally = true
    }

    override fun initKeyInputCfg() {
        keyModeCfg = KeyModeCfg()
        keyModeCfg.mainModeSwitchMethod = 1
        keyModeCfg.gTouchMode = 2

    }

    override fun initLightingCfg() {
        // Set before super, so the base lighting setup already sees version 2.
        lightingVersion = 2
        super.initLightingCfg()
        // Replaces the whole strip object, so supportEffectList must be assigned after this line
        // or it would be lost.
        lightingCfgV2.stripColor = LightingCfgV2.LightingCfgV2Strip(
            floatArrayOf(-1f, 0f, 0f),
            floatArrayOf(240f, 1f, 0.5f),
            floatArrayOf(-1f, 0f, 0f),
            3,
            50,
        )
        // Default effect set without 5; updateAfterGotDevInfo swaps in a list that includes 5 for
        // firmware 1.15 and later.
        lightingCfgV2.stripColor.supportEffectList = listOf(1, 2, 3, 4, 255)
    }

    override fun updateAfterGotDevInfo() {
        super.updateAfterGotDevInfo()
        val devBasicInfo = GcmProtocol.mDevBasicInfo
        if (devBasicInfo != null) {
            try {
                // Thresholds here are dotted version strings. For example, firmware 1.16 gets
                // effect 5 and macro loop, but not macro settings, which need 1.17.
                if (VerCompareUtil.compareVersion(
                        devBasicInfo.firmwareVer,
                        SUPPORT_RADAR_LIGHTING_EFFECT_VERSION,
                    ) >= 0
                ) {
                    lightingCfgV2.stripColor.supportEffectList = listOf(1, 2, 3, 4, 5, 255)
                }
                keyCfg.mappingSupportMacroLoop = VerCompareUtil.compareVersion(
                    devBasicInfo.firmwareVer,
                    SUPPORT_MAPPING_MACRO_LOOP_VERSION,
                ) >= 0
                keyCfg.mappingSupportMacroSetting = VerCompareUtil.compareVersion(
                    devBasicInfo.firmwareVer,
                    SUPPORT_MAPPING_MACRO_VERSION,
                ) >= 0
                if (keyCfg.mappingSupportMacroSetting) {
                    // Adds eight extra mappable keys, while Nova2Lite adds sixteen.
                    initCanUsedForMappingKeys()

                    // 支持宏设置时可用于映射的按键
                    canUsedForMappingKeys.add(497)
                    canUsedForMappingKeys.add(501)
                    canUsedForMappingKeys.add(495)
                    canUsedForMappingKeys.add(499)
                    canUsedForMappingKeys.add(505)
                    canUsedForMappingKeys.add(509)
                    canUsedForMappingKeys.add(503)
                    canUsedForMappingKeys.add(507)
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
        private const val TAG = "T4nProDevCfg"

        /**
         * Firmware at or above this value enables macro settings and the extra mappable keys.
         */
        private const val SUPPORT_MAPPING_MACRO_VERSION = "1.17"
        private const val SUPPORT_MAPPING_MACRO_LOOP_VERSION = "1.15"
        /**
         * Firmware at or above this value adds effect 5 to the strip effect list.
         */
        private const val SUPPORT_RADAR_LIGHTING_EFFECT_VERSION = "1.15"
    }
}
