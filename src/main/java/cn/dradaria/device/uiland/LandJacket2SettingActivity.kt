/*
 * Subclass of Jacket2SettingActivity whose isFullScreen override always returns true.
 */
package cn.dradaria.device.uiland

import cn.dradaria.device.ui.jacket2.Jacket2SettingActivity

class LandJacket2SettingActivity: Jacket2SettingActivity() {
    override fun isFullScreen(): Boolean {
        return true
    }
}
