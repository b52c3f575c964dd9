/*
 * Runs BH4028ActivityV2 full screen, with its BH4028ViewModel injected under the "bh4028" VM
 * scope.
 */
package cn.dradaria.device.ui2.land

import cn.dradaria.device.ui3.bh4010.BH4028ActivityV2
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel
import cn.dradaria.device.viewmodel.VMScope

class LandBH4028ActivityV2 : BH4028ActivityV2() {
    @VMScope(scopeName = "bh4028")
    override lateinit var viewModel: BH4028ViewModel
    override fun isFullScreen(): Boolean {
        return true
    }
}
