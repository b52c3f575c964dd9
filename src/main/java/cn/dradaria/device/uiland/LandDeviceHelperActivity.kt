/*
 * Subclass of DeviceHelperActivity whose isFullScreen override always returns true.
 */
package cn.dradaria.device.uiland

import cn.dradaria.device.ui.devicehelper.DeviceHelperActivity

class LandDeviceHelperActivity : DeviceHelperActivity() {
    override fun isFullScreen(): Boolean {
        return true
    }
}
