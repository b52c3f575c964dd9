package cn.dradaria.device.bluetooth

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.newble.registry.PairedDeviceRegistry

/**
 * Stores the ANC state on the device matched to the address, then persists the registry; if no
 * device matches, nothing happens.
 */
internal fun updateDeviceAncState(currAddress: String, ancState: Int) {
    AllDeviceManager.findMatchedDevice(currAddress)?.also {
        NeoLog.verbose("AllDeviceManager", "updateDeviceAncMode lastAncState=$ancState")
        it.lastAncState = ancState
        PairedDeviceRegistry.saveToPrefs()
    }
}
