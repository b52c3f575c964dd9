/*
 * Feeds battery updates for deviceAddress into collectBatteryLevels. collectLatest cancels an
 * unfinished earlier update when a newer one arrives.
 */
package cn.dradaria.device.ui3.bh4010

import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import kotlinx.coroutines.flow.collectLatest

internal suspend fun BH4010Activity.observeBatteryInfo() {
    HeadsetRepository.getBatteryFlow(deviceAddress).collectLatest { info ->
        collectBatteryLevels(info)
    }
}
