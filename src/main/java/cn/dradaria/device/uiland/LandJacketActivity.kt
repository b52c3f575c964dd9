/*
 * Subclass of JacketActivity whose isFullScreen override always returns true.
 */
package cn.dradaria.device.uiland

import cn.dradaria.device.ui.jacket.JacketActivity

class LandJacketActivity : JacketActivity() {
    override fun isFullScreen(): Boolean {
        return true
    }
}
