/*
 * Subclass of Jacket2Activity whose isFullScreen override always returns true.
 */
package cn.dradaria.device.uiland

import cn.dradaria.device.ui.jacket2.Jacket2Activity

class LandJacket2Activity : Jacket2Activity() {
    override fun isFullScreen(): Boolean {
        return true
    }
}
