/*
 * Subclass of JacketSettingActivity whose isFullScreen override always returns true, nothing else
 * changed.
 */
package cn.dradaria.device.uiland

import cn.dradaria.device.ui.jacket.setting.JacketSettingActivity

class LandJacketSettingActivity : JacketSettingActivity() {
    override fun isFullScreen(): Boolean {
        return true
    }
}
