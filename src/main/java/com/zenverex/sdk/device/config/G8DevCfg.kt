/*
 * Adapts the base DevConfig for the G8 by overriding its initialisation hooks, then adjusts key
 * modes once device info has arrived.
 */
package com.zenverex.sdk.device.config

import com.zenverex.sdk.device.config.base.DevConfig
import com.zenverex.sdk.device.config.base.KeyMapping
import com.zenverex.sdk.device.config.base.KeyModeCfg
import com.zenverex.sdk.gcm.GcmProtocol

/**
 *
 * G8 支持的设备配置信息
 *
 */
class G8DevCfg() : DevConfig() {
    override fun init() {
        super.init()
        firmwareVerIsHex = false
    }

    override fun initKeyCfg() {
        super.initKeyCfg()
        // Inserted at indexes 0 and 1, so these two mappings come before any added by the base
        // class.
        keyCfg.mappingList.add(0, KeyMapping(459))
        keyCfg.mappingList.add(1, KeyMapping(461))
    }

    override fun initKeyInputCfg() {
        keyModeCfg = KeyModeCfg()
        keyModeCfg.supportMainModeList.add(8)
        keyModeCfg.supportMainModeList.add(1)
        keyModeCfg.supportMainModeList.add(3)
        keyModeCfg.mainModeSwitchMethod = 2
    }

    override fun updateAfterGotDevInfo() {
        super.updateAfterGotDevInfo()
        // With the V2 key mode command, main mode 3 is removed and 2 is appended, so the list
        // built in initKeyInputCfg changes from 8, 1, 3 to 8, 1, 2; UUID reading is also enabled.
        if (GcmProtocol.supportGcmKeyModeCommandV2()) {
            isSupportGetUUID = true
            keyModeCfg.supportMainModeList.remove(3)
            keyModeCfg.supportMainModeList.add(2)
            keyModeCfg.gTouchMode = 2
        }
    }

    companion object {
        public const val HAS_GCM_VER_MIN_MAIN_FIRMWARE_VER = 130
    }
}
