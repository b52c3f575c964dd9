/*
 * Shows battery state in an ImageView using white or grey drawables. setBatteryPercent sorts a
 * percentage into one of five levels and hands it to setBatteryLevel, which picks the drawable
 * pair for that level. setBatteryIcon then applies the pair's white or grey resource. A resource
 * id of -1 means that tint has no image, so the ImageView keeps whatever it showed before.
 */
package com.zenverex.gtouch.sdk.view

import android.widget.ImageView
import com.zenverex.gtouch.sdk.R

object BatteryUtils {
    fun setBatteryLevel(iv: ImageView?, batteryLevel: BatteryLevel, isGray: Boolean = false) {
        if (iv == null) {
            return
        }
        when(batteryLevel) {
            BatteryLevel.Charge -> {setBatteryIcon(iv, R.drawable.ic_battery_level_charge_white, R.drawable.ic_battery_level_charge_grey, isGray)}
            BatteryLevel.Level1 -> {setBatteryIcon(iv, R.drawable.ic_battery_level_1_white, R.drawable.ic_battery_level_1_grey, isGray)}
            BatteryLevel.Level2 -> {setBatteryIcon(iv, R.drawable.ic_battery_level_2_white, R.drawable.ic_battery_level_2_grey, isGray)}
            BatteryLevel.Level3 -> {setBatteryIcon(iv, R.drawable.ic_battery_level_3_white, R.drawable.ic_battery_level_3_grey, isGray)}
            // Levels 4 and 5 have no white drawable, so in white mode the icon is left unchanged.
            BatteryLevel.Level4 -> {setBatteryIcon(iv, -1, R.drawable.ic_battery_level_4_grey, isGray)}
            BatteryLevel.Level5 -> {setBatteryIcon(iv, -1, R.drawable.ic_battery_level_5_grey, isGray)}
        }
    }

    fun setBatteryPercent(iv: ImageView?, batteryPercent: Int, isGray: Boolean = false) {
        if (iv == null) {
            return
        }
        // Each range includes its upper bound and spans 20 points: 20 gives Level1, 21 gives
        // Level2, and 81 or more gives Level5. Zero and negative values fall into Level1, and
        // Charge is never chosen here.
        val batteryLevel = if (batteryPercent <= 20) {
            BatteryLevel.Level1
        } else if (batteryPercent <= 40) {
            BatteryLevel.Level2
        } else if (batteryPercent <= 60) {
            BatteryLevel.Level3
        } else if (batteryPercent <= 80) {
            BatteryLevel.Level4
        } else {
            BatteryLevel.Level5
        }
        setBatteryLevel(iv, batteryLevel, isGray)
    }

    private fun setBatteryIcon(iv: ImageView, id_white: Int, id_gray: Int, isGray: Boolean = false) {
        if (isGray) {
            if (id_gray != -1) {
                iv.setImageResource(id_gray)
            }
        } else {
            if (id_white != -1) {
                iv.setImageResource(id_white)
            }
        }
    }

    enum class BatteryLevel(val value: Int) {
        Charge(-1),
        Level1(1),
        Level2(2),
        Level3(3),
        Level4(4),
        Level5(5)
    }
}
