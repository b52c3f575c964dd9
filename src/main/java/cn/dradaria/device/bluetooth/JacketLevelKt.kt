/*
 * Maps a numeric level reading to a fan setting for each jacket manager type, using extension
 * functions. Jackets 1 to 3 switch between discrete fan states at fixed thresholds. They act and
 * report through DeviceEventReporter only when the state check for the band is false, so repeated
 * readings in the same band do nothing. Jackets 4, 5, 5 Lite, 6 and 6 Pro share one four-band
 * table: the level picks a band, and the private scaleToRange interpolates it linearly into a fan
 * speed between 40 and 80. That speed is written as a single byte on every call.
 */
package cn.dradaria.device.bluetooth

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2

/**
 * Two bands split at 400: 400 and above selects the high fan, anything below selects the low fan.
 * The isFanHigh/isFanLow checks mean the setter and the report (last argument 1 for high, 0 for
 * low) fire only when the fan is not already in that state.
 */
fun JacketManagerV2.updateJacket1(level: Int) {
    if (level >= 400) {
        if (!isFanHigh) {
            setFanHigh()
            DeviceEventReporter.reportAutoTempFan(getDeviceType(), getCurrAddress(), level, 1)
        }
    } else {
        if (!isFanLow) {
            setFanLow()
            DeviceEventReporter.reportAutoTempFan(getDeviceType(), getCurrAddress(), level, 0)
        }
    }
}


/**
 * Three bands: at least 400, at least 350, and below 350, reported with codes 2, 1 and 0. Each
 * branch acts only when its isFanState check is false. For example, a level of 360 calls onStart
 * and reports once, then does nothing on later readings while isFanState2 stays true.
 */
fun Jacket2ManagerV2.updateJacket2(level: Int){
    if (level >= 400) {

        if (!isFanState3()) {
            setFanLevel2()
            DeviceEventReporter.reportAutoTempFan(getDeviceType(), getCurrAddress(), level, 2)
        }

    } else if (level >= 350) {
        if (!isFanState2()) {
            onStart()
            DeviceEventReporter.reportAutoTempFan(getDeviceType(), getCurrAddress(), level, 1)
        }

    } else {
        if (!isFanState1()) {
            setFanLevel1()
            DeviceEventReporter.reportAutoTempFan(getDeviceType(), getCurrAddress(), level, 0)
        }
    }
}


/**
 * Two bands split at 400, reported as 2 or 0. Each side calls its setter and reports only when its
 * fan level check is false.
 */
fun Jacket3ManagerV2.updateJacket3(level: Int){
    if (level >= 400) {

        if (!isFanLevelThree()) {
            setFanOff()
            DeviceEventReporter.reportAutoTempFan(getDeviceType(), getCurrAddress(), level, 2)
        }

    } else {
        if (!isFanLevelOne()) {
            setFanOn()
            DeviceEventReporter.reportAutoTempFan(getDeviceType(), getCurrAddress(), level, 0)
        }
    }
}

/**
 * Bands are tested from the top down, so a level falls into the highest threshold it reaches. The
 * value is written on every call, with no check of the current state. For example, 410 maps
 * 400..420 onto 70..80, giving 75, and 365 maps 350..380 onto 50..60, giving 55.
 */
fun Jacket4ManagerV2.updateJacket4(level: Int){
    val minimalAlcoholThr = 330
    val LowAlcoholThr = 350
    val MidAlcoholThr = 380
    val LargeAlcoholThr = 400

    val parameter = when {
        level >= LargeAlcoholThr -> {
            scaleToRange(70, 80, LargeAlcoholThr, LargeAlcoholThr + 20 , level)
        }

        level >= MidAlcoholThr -> {
            scaleToRange(60, 70, MidAlcoholThr, MidAlcoholThr + 20 , level)
        }

        level >= LowAlcoholThr -> {
            scaleToRange(50, 60, LowAlcoholThr, LowAlcoholThr + 30 , level)
        }


        else -> {
            scaleToRange(40, 50, minimalAlcoholThr, minimalAlcoholThr + 20 , level)
        }
    }
    // scaleToRange clamps to newStart..newEnd, so the value is always within 40..80 and toByte
    // leaves it unchanged.
    writeFanSpeed(byteArrayOf(parameter.toByte()))

}

/**
 * Same band table and same write as updateJacket4. A threshold change must be repeated in each
 * copy.
 */
fun Jacket5LiteManagerV2.updateJacket5Lite(level: Int){
    val minimalAlcoholThr = 330
    val LowAlcoholThr = 350
    val MidAlcoholThr = 380
    val LargeAlcoholThr = 400

    val parameter = when {
        level >= LargeAlcoholThr -> {
            scaleToRange(70, 80, LargeAlcoholThr, LargeAlcoholThr + 20 , level)
        }

        level >= MidAlcoholThr -> {
            scaleToRange(60, 70, MidAlcoholThr, MidAlcoholThr + 20 , level)
        }

        level >= LowAlcoholThr -> {
            scaleToRange(50, 60, LowAlcoholThr, LowAlcoholThr + 30 , level)
        }


        else -> {
            scaleToRange(40, 50, minimalAlcoholThr, minimalAlcoholThr + 20 , level)
        }
    }
    writeFanSpeed(byteArrayOf(parameter.toByte()))

}

/**
 * Identical table to updateJacket4: four bands at 330, 350, 380 and 400 mapping to 40..80.
 */
fun Jacket5ManagerV2.updateJacket5(level: Int){
    val minimalAlcoholThr = 330
    val LowAlcoholThr = 350
    val MidAlcoholThr = 380
    val LargeAlcoholThr = 400

    val parameter = when {
        level >= LargeAlcoholThr -> {
            scaleToRange(70, 80, LargeAlcoholThr, LargeAlcoholThr + 20 , level)
        }

        level >= MidAlcoholThr -> {
            scaleToRange(60, 70, MidAlcoholThr, MidAlcoholThr + 20 , level)
        }

        level >= LowAlcoholThr -> {
            scaleToRange(50, 60, LowAlcoholThr, LowAlcoholThr + 30 , level)
        }


        else -> {
            scaleToRange(40, 50, minimalAlcoholThr, minimalAlcoholThr + 20 , level)
        }
    }
    writeFanSpeed(byteArrayOf(parameter.toByte()))

}




/**
 * Linearly maps num from oldStart..oldEnd onto newStart..newEnd with clamping: below oldStart
 * gives newStart, and above oldEnd gives newEnd. The fraction is computed as a Double and
 * truncated by toInt. For example, 345 on 330..350 mapped to 40..50 gives 40 + 0.75 * 10 = 47, not
 * 47.5.
 */
private fun scaleToRange(newStart: Int, newEnd: Int, oldStart: Int, oldEnd: Int, num: Int): Int {
    val newScale = newEnd - newStart
    val oldScale = oldEnd - oldStart

    // Stays as the result when num is below oldStart, so any level under 330 in the lowest band
    // yields 40.
    var result = newStart

    if (num >= oldStart) {
        if (num > oldEnd) {
            result = newEnd
        } else {
            // Every caller passes a width of 20 or 30, so oldScale is never zero here.
            result = newStart + (((num - oldStart).toDouble() / oldScale) * newScale).toInt()
        }
    }

    NeoLog.info("Jacket4ManagerV2", "$num fit value $result")

    return result
}


/**
 * Same four-band mapping and single-byte write as the other table-driven jackets.
 */
fun Jacket6ManagerV2.updateJacket6(level: Int){
    val minimalAlcoholThr = 330
    val LowAlcoholThr = 350
    val MidAlcoholThr = 380
    val LargeAlcoholThr = 400

    val parameter = when {
        level >= LargeAlcoholThr -> {
            scaleToRange(70, 80, LargeAlcoholThr, LargeAlcoholThr + 20 , level)
        }

        level >= MidAlcoholThr -> {
            scaleToRange(60, 70, MidAlcoholThr, MidAlcoholThr + 20 , level)
        }

        level >= LowAlcoholThr -> {
            scaleToRange(50, 60, LowAlcoholThr, LowAlcoholThr + 30 , level)
        }


        else -> {
            scaleToRange(40, 50, minimalAlcoholThr, minimalAlcoholThr + 20 , level)
        }
    }
    writeFanSpeed(byteArrayOf(parameter.toByte()))

}


fun Jacket6ProManagerV2.updateJacket6Pro(level: Int){
    val minimalAlcoholThr = 330
    val LowAlcoholThr = 350
    val MidAlcoholThr = 380
    val LargeAlcoholThr = 400

    val parameter = when {
        level >= LargeAlcoholThr -> {
            scaleToRange(70, 80, LargeAlcoholThr, LargeAlcoholThr + 20 , level)
        }

        level >= MidAlcoholThr -> {
            scaleToRange(60, 70, MidAlcoholThr, MidAlcoholThr + 20 , level)
        }

        level >= LowAlcoholThr -> {
            scaleToRange(50, 60, LowAlcoholThr, LowAlcoholThr + 30 , level)
        }


        else -> {
            scaleToRange(40, 50, minimalAlcoholThr, minimalAlcoholThr + 20 , level)
        }
    }
    writeFanSpeed(byteArrayOf(parameter.toByte()))

}
