/*
 * Subclass of HangHeadsetActivity whose isFullScreen override always returns true.
 */
package cn.dradaria.device.uiland

import cn.dradaria.device.ui.headset.hang.HangHeadsetActivity

class LandHangHeadsetActivity : HangHeadsetActivity() {
    override fun isFullScreen(): Boolean {
        return true
    }
}
