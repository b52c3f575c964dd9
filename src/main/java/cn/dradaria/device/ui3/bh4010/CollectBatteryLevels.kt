/*
 * Replaces the activity's batteryLevels with levels read from BatteryInfo, then refreshes the
 * views. A null info gives an empty set.
 */
package cn.dradaria.device.ui3.bh4010

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.caltavo.BatteryInfo

internal suspend fun BH4010Activity.collectBatteryLevels(info: BatteryInfo?) {
    val levels = info?.let { HeadsetRepository.toBatteryLevels(it) } ?: emptySet()
    NeoLog.info(logTag, "onBatteryLevels collect $levels")
    // A mismatch with batteryLevelSet is only logged. The new levels are applied anyway.
    if (levels != batteryLevelSet) {
        NeoLog.error(logTag, "onBatteryLevels not equal $batteryLevelSet $levels")
    }
    batteryLevels.clear()
    batteryLevels.addAll(levels)
    updateBatteryViews()
}
