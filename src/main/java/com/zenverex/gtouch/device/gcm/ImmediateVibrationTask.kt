package com.zenverex.gtouch.device.gcm

import com.zenverex.sdk.gcm.GcmVibrationUtil

internal fun immediateVibrationTask(
    sdk: GcmSdk,
    lgStrength: Int,
    lgDuration: Int,
    rgStrength: Int,
    rgDuration: Int,
    ltStrength: Int,
    ltDuration: Int,
    rtStrength: Int,
    rtDuration: Int
) {
    // Strength and duration pairs go in lg, rg, lt, rt order, matching the builder's parameters.
    val changeCmd = GcmVibrationUtil.getImmediateVibrationCMD(
        lgStrength,
        lgDuration,
        rgStrength,
        rgDuration,
        ltStrength,
        ltDuration,
        rtStrength,
        rtDuration
    )
    sdk.writeAndRead(changeCmd, false)
}
