/*
 * Keeps host battery readings in a list and turns a stored reading into a status through
 * GcmBatteryUtil.
 */
package com.zenverex.sdk.device.config.base

import com.zenverex.sdk.gcm.GcmBatteryUtil

/**
 * 主机电池百分比信息
 */
class DevHostBatteryInfo {
    var batteryList: MutableList<Int> = ArrayList()

    fun updateHostBattery(battery: Int) {
        // The first call appends and later calls overwrite, so this method only ever fills index
        // 0.
        if (batteryList.size == 0) {
            batteryList.add(0, battery)
        } else {
            batteryList.set(0, battery)
        }
    }

    /**
     * 获取指定index的host手柄电池状态
     */
    fun getBatteryStatus(index: Int = 0): Int {
        // An index past the end of the list returns 205, the value DevSlaveInfo marks as unknown
        // battery.
        return if (batteryList.size > index) {
            GcmBatteryUtil.INSTANCE.getBatteryStatus(batteryList.get(index))
        } else {
            205
        }
    }

    override fun toString(): String {
        return "DevDynamicInfo(battery=$batteryList)"
    }
}
