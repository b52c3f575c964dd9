package com.zenverex.sdk.gcm

import com.zenverex.sdk.callback.DPadCfgCallback
import com.zenverex.sdk.device.config.base.DevBasicInfo
import com.zenverex.sdk.device.config.base.DevConfig
import com.zenverex.sdk.device.config.base.KeyCfg
import com.zenverex.sdk.device.config.base.KeyMapping
import com.zenverex.sdk.device.config.base.KeyModeCfg
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg
import com.zenverex.sdk.utils.XjLogUtil
import java.util.ArrayList
import kotlin.text.c2

object GcmProtocol {
  private const val TAG = "GcmProtocol"
  
  var mDPadCfgCbList: MutableList<DPadCfgCallback> = ArrayList<DPadCfgCallback>()
  
  var mGcmVer: String? = null
  
  var mDevName: String? = null
  
  var mDevMac: String? = null
  
  var isGameHub: Boolean = false
  
  var mDevBasicInfo: DevBasicInfo? = null
  
  var mDevDefConfig: DevConfig? = null
  
  var platformType: Int = 0
  
  /**
   * Non-whitelisted devices always get KeyModeV2Cfg(9, 1). Whitelisted devices get the same value
   * only if mDevName is non-null and passes one of the name checks. Otherwise the result is null,
   * so callers must handle null.
   */
  fun getDevModeByDevName(isWhitelistDevice: Boolean): KeyModeV2Cfg? {
    var result: KeyModeV2Cfg? = null
    XjLogUtil.d(TAG, "getDevModeByDevName: mDevName = ${mDevName}")
    if (!isWhitelistDevice) {
      XjLogUtil.d(TAG, "getDevModeByDevName !isWhitelistDevice")
      result = KeyModeV2Cfg(9, 1)
    } else {
      val devName = mDevName
      if (devName != null && (
          devName.c2("GameSir-Cyclone Pro", true) || devName
          .c2("GameSir-Cyclone", true) || devName
          .c2("GameSir-Nova G", true) || devName
          .c2("GameSir-Nova W", true) || devName
          .c2("GameSir-Nova Lite", true))) {
        XjLogUtil.d(TAG, "getDevModeByDevName isWhitelistDevice")
        result = KeyModeV2Cfg(9, 1)
      } 
    } 
    return result
  }
  
  /**
   * Never returns null. A fresh empty list stands in when the default config, its keyCfg or
   * mappingList is missing.
   */
  fun getKeyMappingList(): List<KeyMapping> {
    var result: List<KeyMapping> = ArrayList<KeyMapping>()
    val devDefConfig = mDevDefConfig
    if (devDefConfig != null) {
      val keyCfg: KeyCfg? = devDefConfig.keyCfg
      if (keyCfg != null) {
        val l = keyCfg.mappingList
        if (l != null)
          result = l 
      } 
    } 
    return result
  }
  
  /**
   * Returns an empty list rather than null when no default config or key list is set.
   */
  fun getKeys(): List<Int> {
    var result: List<Int> = ArrayList<Int>()
    val devDefConfig = mDevDefConfig
    if (devDefConfig != null) {
      val l = devDefConfig.keys
      if (l != null)
        result = l 
    } 
    return result
  }
  
  /**
   * Same fallback as getKeyMappingList: an empty list when any link in the chain is null.
   */
  fun getSupportMappingKeyList(): List<Int> {
    var result: List<Int> = ArrayList<Int>()
    val devDefConfig = mDevDefConfig
    if (devDefConfig != null) {
      val keyCfg: KeyCfg? = devDefConfig.keyCfg
      if (keyCfg != null) {
        val l = keyCfg.supportMappingKeyList
        if (l != null)
          result = l 
      } 
    } 
    return result
  }
  
  /**
   * Falls back to landscape until mDevDefConfig is set.
   */
  fun getSupportedTouchOrientation(): Int {
    val devDefConfig = mDevDefConfig
    return if (devDefConfig != null) 
      devDefConfig.touchOrientation 
    else 
      DevConfig.TOUCH_ORIENTATION_LANDSCAPE
  }
  
  /**
   * Overwrites any earlier values. isIOSPlatform reads platformType afterwards.
   */
  fun init(isGameHub: Boolean, platformType: Int, printDebugLog: Boolean) {
    this.isGameHub = isGameHub
    this.platformType = platformType
    XjLogUtil.setDebug(printDebugLog)
  }
  
  /**
   * Both ids must match exactly. Either one alone gives false.
   */
  fun isDSMode(productId: Int, vendorId: Int): Boolean {
    val result = (productId == 3302 && vendorId == 1356)
    XjLogUtil.d(TAG, "isDS5Mode: ${result}")
    return result
  }
  
  /**
   * False without a config or keyModeCfg. Only gTouchMode 2 counts.
   */
  fun isECHOMode(): Boolean {
    var result = false
    val devDefConfig = mDevDefConfig
    if (devDefConfig != null) {
      val keyModeCfg: KeyModeCfg? = devDefConfig.keyModeCfg
      result = (keyModeCfg != null && keyModeCfg.gTouchMode == 2)
    } 
    return result
  }
  
  fun isIOSPlatform(): Boolean {
    return (platformType == 1)
  }
  
  /**
   * False until a default config is loaded.
   */
  fun isSupportGetUUID(): Boolean {
    val devDefConfig = mDevDefConfig
    return if (devDefConfig != null) devDefConfig.isSupportGetUUID else false
  }
  
  fun isSupportMultipleConfigurations(): Boolean {
    val devDefConfig = mDevDefConfig
    return if (devDefConfig != null) 
      devDefConfig.supportMultipleConfigurations else false
  }
  
  fun isSupportRestoreDefaultsCmd(): Boolean {
    val devDefConfig = mDevDefConfig
    return if (devDefConfig != null) 
      devDefConfig.supportRestoreDefaultsCmd else false
  }
  
  fun isSwitchMode(productId: Int, vendorId: Int): Boolean {
    val result = (productId == 8201 && vendorId == 1406)
    XjLogUtil.d(TAG, "isSwitchMode: ${result}")
    return result
  }
}
