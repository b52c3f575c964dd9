/*
 * Configures the X3Pro controller over DevConfig: BLE transport without notification callbacks,
 * UUID support, main modes 1, 2 and 6 with switch method 3, and both trigger vibration values set
 * to 0.
 */
package com.zenverex.sdk.device.config

import com.zenverex.sdk.device.config.base.DevConfig
import com.zenverex.sdk.device.config.base.KeyModeCfg
import com.zenverex.sdk.utils.XjLogUtil

class X3ProDevCfg : DevConfig() {

    override fun init() {
        super.init()
        isCommunicationViaBLE = true//通过BLE通信
        bleIsNotifyCallback = false//是否通过通知来回传数据
        XjLogUtil.d(TAG, "init: writeType:${bleWriteType} ${this.hashCode()}")
        isSupportGetUUID = true
    }

    override fun initKeyInputCfg() {
        keyModeCfg = KeyModeCfg()
        keyModeCfg.supportMainModeList.add(1)
        keyModeCfg.supportMainModeList.add(2)
        keyModeCfg.supportMainModeList.add(6)
        keyModeCfg.gTouchMode = 0x2
        keyModeCfg.ds5Mode = 0x6
        keyModeCfg.mainModeSwitchMethod = 3//模式切换
    }

    override fun initVibrationCfg() {
        super.initVibrationCfg()
        // Assigned after super, so these values override whatever the base vibration setup
        // assigned.
        vibrationCfg.leftTrigger = 0
        vibrationCfg.rightTrigger = 0
    }

    companion object{
        const val TAG = "X3ProDevCfg"
    }
}
