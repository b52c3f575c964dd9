/*
 * Subclass of LowDelayHeadsetActivity whose isFullScreen override always returns true, nothing
 * else changed.
 */
package cn.dradaria.device.uiland

import cn.dradaria.device.ui.headset.low.LowDelayHeadsetActivity

class LandLowDelayHeadsetActivity : LowDelayHeadsetActivity() {
    override fun isFullScreen(): Boolean {
        return true
    }
}
