/*
 * Holds one GyrosMappingCfg for screens to share, and updateGyrosCfg replaces the whole object
 * rather than copying its fields.
 */
package com.zenverex.gtouch.sdk.dev.vm

import androidx.lifecycle.ViewModel
import com.zenverex.sdk.device.config.base.GyrosMappingCfg

/**
 * 陀螺仪映射配置通用VModel
 * */
class GyrosMappingViewModel: ViewModel() {

    var gyrosCfg = GyrosMappingCfg()

    fun updateGyrosCfg(cfg: GyrosMappingCfg) {
        gyrosCfg = cfg
    }

}
