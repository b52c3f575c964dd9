/*
 * Decides whether a Device gets fast-pair support by checking, through
 * CommonUtils3.isPackageExists, whether either of two package names is installed. It answers true
 * only for four headset Device values, and only when one of those packages is present.
 */
package cn.dradaria.device.bluetooth.headset.utils

import cn.dradaria.device.bluetooth.Device
import cn.dradaria.neostore.utils.CommonUtils3

object CaltaVoChecker {
    private const val NUBIA_FAST_PAIR_PACKAGE = "cn.dradaria.caltavo"
    private const val ZTE_FAST_PAIR_PACKAGE = "com.talletia.caltavo"

    /**
     * 检查是否安装了Nubia FastPair包
     */
    fun isNubiaCaltaVoInstalled(): Boolean {
        return CommonUtils3.isPackageExists(NUBIA_FAST_PAIR_PACKAGE)
    }

    /**
     * 检查是否安装了ZTE FastPair包
     */
    fun isZteCaltaVoInstalled(): Boolean {
        return CommonUtils3.isPackageExists(ZTE_FAST_PAIR_PACKAGE)
    }

    /**
     * 检查设备是否安装了快速配对
     */
    fun isCaltaVoInstalled(): Boolean {
        return isNubiaCaltaVoInstalled() || isZteCaltaVoInstalled()
    }

    fun isCaltaVoDevice(device: Device): Boolean {
        return when (device) {
            // Every other Device returns false without a package lookup. These four run up to two
            // lookups on each call, and no result is cached.
            Device.TWS_HEADSET, Device.HANG_HEADSET, Device.AUTOBOTS_HEADSET, Device.BH4010 ->
                isCaltaVoInstalled()

            else -> false
        }
    }

}
