/*
 * Keeps a radiator config, initially a default RadiatorCfg, and an enabled flag that starts true.
 */
package com.zenverex.gtouch.sdk.dev.vm

import androidx.lifecycle.ViewModel
import com.zenverex.sdk.device.config.base.RadiatorCfg

class RadiatorViewModel: ViewModel() {

    var radiatorCfg = RadiatorCfg()
    var enabled: Boolean = true

    fun setRadiatorCfg2(cfg: RadiatorCfg) {
        radiatorCfg = cfg
    }
}
