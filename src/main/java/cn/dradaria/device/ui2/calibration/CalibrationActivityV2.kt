package cn.dradaria.device.ui2.calibration

import cn.dradaria.device.ui4.calibration.CalibrationActivityV4

/**
 * The handle calibration screen as openCalibrationV2 opens it; the screen itself is
 * CalibrationActivityV4's.
 */
open class CalibrationActivityV2 : CalibrationActivityV4()
