/*
 * Sets the ANC-mode save switch on the device matched to an address and persists the registry; an
 * unmatched address changes and saves nothing.
 */
package cn.dradaria.device.bluetooth

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.newble.registry.PairedDeviceRegistry

internal fun updateDeviceAncModeSaveSwitch(address: String, saveAncMode: Boolean) {
    AllDeviceManager.findMatchedDevice(address)?.also {
        NeoLog.verbose("AllDeviceManager", "updateDeviceAncModeSaveSwitch saveAncMode=$saveAncMode")
        it.ancModeSave = saveAncMode
        PairedDeviceRegistry.saveToPrefs()
    }
}
