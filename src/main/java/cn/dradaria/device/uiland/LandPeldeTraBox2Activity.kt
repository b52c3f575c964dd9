package cn.dradaria.device.uiland

import cn.dradaria.device.ui.box2.PeldeTraBox2Activity

/**
 * Differs from PeldeTraBox2Activity only in reporting landscape as true.
 */
class LandPeldeTraBox2Activity : PeldeTraBox2Activity() {
    override fun isFullScreen(): Boolean {
        return true
    }
}
