/*
 * Handles the permission result for the activity's auto temperature switch. A grant calls
 * switchAutoTempControl(false), while a denial or cancel unchecks the switch.
 */
package cn.dradaria.device.ui2.jacket3

import cn.dradaria.baseres.utils.PermissionCallback

class AutoTempPermissionCallback(private val activity: Jacket3ActivityV3) : PermissionCallback {
    override fun onGranted() {
        activity.switchAutoTempControl(false)
    }

    override fun onDenied(dinnedPermissions: Array<out String>) {
        activity.binding.autoTempSwitch.isChecked = false
    }

    override fun onCancel() {
        activity.binding.autoTempSwitch.isChecked = false
    }
}
