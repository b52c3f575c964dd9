/*
 * Collects the auto state flow that ConfigRepository gives for deviceType, and pushes each value
 * into the swAuto switch.
 */
package cn.dradaria.device.ui3.bh4010

import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.databinding.ActivityBh4010Binding

internal suspend fun BH4010Activity.observeAutoDialog(binding: ActivityBh4010Binding) {
    with(ConfigRepository) { deviceType.getAutoStateFlow() }.collect(
        CheckedFlowCollector(binding)
    )
}
