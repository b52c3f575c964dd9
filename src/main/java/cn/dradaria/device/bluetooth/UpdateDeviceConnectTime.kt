/*
 * Emits a device and address pair on the shared event flow unless the paired-device registry
 * already holds an entry with that address.
 */
package cn.dradaria.device.bluetooth

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.newble.registry.PairedDeviceRegistry
import kotlin.Pair

internal suspend fun updateDeviceConnectTime(currAddress: String, pair: Pair<Device, String>) {
    val findMatch = PairedDeviceRegistry.findMatch({ it.address == currAddress })
    // When findMatch returns null, this comparison is true, so an unknown address still emits.
    if (currAddress != findMatch?.address) {
        NeoLog.verbose("AllDeviceManager", "updateConnectFlow emit flow $pair")
        AllDeviceManager.eventFlow.emit(pair)
    } else {
        NeoLog.debug("AllDeviceManager", "updateConnectFlow no need!")
    }
}
