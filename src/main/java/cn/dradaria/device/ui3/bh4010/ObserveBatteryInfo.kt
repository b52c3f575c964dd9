package cn.dradaria.device.ui3.bh4010

import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import kotlinx.coroutines.flow.collectLatest

private suspend fun BH4010Activity.observeBatteryInfo() {
    // collectLatest cancels an unfinished collectBatteryLevels when newer battery info arrives.
    HeadsetRepository.batteryInfoFlow(deviceAddress).collectLatest { info ->
        collectBatteryLevels(info)
    }
}
