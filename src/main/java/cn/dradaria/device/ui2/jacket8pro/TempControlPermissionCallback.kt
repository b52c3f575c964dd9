/*
 * Turns a permission request outcome into temperature control state: a grant enables automatic
 * control through the activity, while a denial or a cancel resets the switch to off.
 */
package cn.dradaria.device.ui2.jacket8pro

import cn.dradaria.baseres.utils.PermissionCallback

class TempControlPermissionCallback(private val activity: Jacket8ProActivityV3) : PermissionCallback {
    override fun onGranted() {
        activity.switchAutoTempControl(true)
    }

    override fun onDenied(dinnedPermissions: Array<String>) {
        activity.binding.swTempControl.isChecked = false
    }

    override fun onCancel() {
        activity.binding.swTempControl.isChecked = false
    }
}
