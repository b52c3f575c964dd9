package cn.dradaria.device.bluetooth

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.ble.handle.GameHandleServiceV2
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.entity.DeviceLink
import cn.dradaria.device.entity.MatchedDevice
import cn.dradaria.device.newble.registry.PairedDeviceRegistry
import cn.dradaria.neostore.controler.DeviceParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.W
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import java.util.Comparator

object AllDeviceManager {
    private const val TAG = "AllDeviceManager"

    private class DeviceOrdinalComparator : Comparator<Device> {
        /**
         * Sorts by ordinal in descending order: ordinals 1, 3, 2 come out as 3, 2, 1.
         */
        override fun compare(o1: Device, o2: Device): Int = compareValues(o2.ordinal, o1.ordinal)
    }

    private suspend fun reloadFakeDevices() {
        reloadDevices()
        PairedDeviceRegistry.notifySaveMatchDeviceChanged()
    }

    private suspend fun reloadFakeDevicesAndSave() {
        reloadDevices()
        PairedDeviceRegistry.notifySaveMatchDeviceChanged()
        PairedDeviceRegistry.saveToPrefs()
    }

    private val updateConnectFlow: Flow<Pair<Device, String>>
        get() = eventFlow

    private suspend fun collectConnectUpdates() {
        // This stage runs for every event, including ones whose reload below is later cancelled,
        // so each event's createTime is stamped and saved.
        updateConnectFlow.onEach { (device, address) ->
            NeoLog.verbose(TAG, "updateConnectFlow onEach")
            // A match needs both the device code and the address to agree; with no match the prefs
            // are still saved, just unchanged.
            val matchedDevice = PairedDeviceRegistry.findMatch { it.deviceCode == device && it.address == address }
            matchedDevice?.createTime = System.currentTimeMillis()
            PairedDeviceRegistry.saveToPrefs()
        }.W().collectLatest {
            NeoLog.verbose(TAG, "updateConnectFlow collect start $it")
            // short wait so that a newer connection event cancels this one
            delay(200)
            withContext(Dispatchers.c()) {
                reloadDevices()
            }
            stopDeviceListenerOf()
            NeoLog.verbose(TAG, "updateConnectFlow collect finish $it")
        }
    }

    private suspend fun fetchDeviceLinks(params: DeviceParams): List<DeviceLink> {
        NeoLog.debug(TAG, "isDeviceLinkExist request getDeviceLinks2 ${Thread.currentThread().name}")
        val ret =
            apiServiceOf().getDeviceLinks(
                params["appId"] as String,
                params["timestamp"] as String,
                params["sign"] as String
            ).data
        return ret
    }

    private suspend fun removeMatched(
        matchedDevice: MatchedDevice?,
        address: String
    ) {
        reloadDevices()
        PairedDeviceRegistry.notifySaveMatchDeviceChanged()
        PairedDeviceRegistry.saveToPrefs()
        GameHandleServiceV2.stop()
        // A null device or device code skips the flag reset, but the reload, save and stop above
        // still run.
        matchedDevice?.deviceCode?.also {
            // The flag is cleared only while it is set and the address no longer matches.
            if (ConfigRepository[it] && !isAddressMatched(address)) {
                ConfigRepository.flagOf(matchedDevice.deviceCode).value = false
            }
        }
    }

    private suspend fun saveMatched() {
        PairedDeviceRegistry.saveToPrefs()
        reloadDevices()
        PairedDeviceRegistry.notifySaveMatchDeviceChanged()
    }

    private fun updateAncModeOf(currAddress: String, ancMode: Int) {
        // Unknown address: nothing is changed or saved.
        findMatchedDevice(currAddress)?.also {
            NeoLog.verbose(TAG, "updateDeviceAncMode lastAncMode=$ancMode")
            it.lastAncMode = ancMode
            PairedDeviceRegistry.saveToPrefs()
        }
    }
}
