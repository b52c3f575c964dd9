/*
 * Asks OperationDeviceUtils whether the given package's device is active and logs the answer with
 * the package name before returning it.
 */
package cn.dradaria.device.ui2.ghandle.util

import android.content.Context
import cn.dradaria.baseres.utils.NeoLog

object XHelper {
    private const val TAG = "XHelper"
    fun isStartByX(context: Context, packageName: String): Boolean {
        val startByX = OperationDeviceUtils.isDeviceActive(context, packageName)
        NeoLog.info(TAG, "getOperationDevicesEnable 检查 $packageName startByX=$startByX")
        return startByX
    }
}
