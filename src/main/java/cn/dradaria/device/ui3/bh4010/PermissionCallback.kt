/*
 * Sets the activity's autoConnect flag when a permission request finishes, whatever its result.
 */
package cn.dradaria.device.ui3.bh4010

class AutoConnectPermissionCallback(
    private val activity: BH4010Activity,
    private val autoConnect: Boolean,
) : cn.dradaria.baseres.utils.PermissionCallback {
    override fun onGranted() {
        activity.setAutoConnect(autoConnect)
    }

    /**
     * A denial applies the same flag as a grant does.
     */
    override fun onDenied(dinnedPermissions: Array<String>) {
        activity.setAutoConnect(autoConnect)
    }

    override fun onCancel() {
        activity.setAutoConnect(autoConnect)
    }
}
