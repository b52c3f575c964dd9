/*
 * Subclass of DoubleHandleActivity whose isFullScreen override always returns true.
 */
package cn.dradaria.device.uiland

import cn.dradaria.device.ui.doubleHandle.DoubleHandleActivity

class LandDoubleHandleActivity : DoubleHandleActivity() {
    override fun isFullScreen(): Boolean {
        return true
    }
}
