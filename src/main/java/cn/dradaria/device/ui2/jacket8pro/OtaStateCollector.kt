/*
 * Receives device state values from a flow and forwards the three OTA push outcomes to the
 * activity by matching the status text.
 */
package cn.dradaria.device.ui2.jacket8pro

import cn.dradaria.device.bluetooth.jacket8pro.viewmodel.DeviceState
import kotlinx.coroutines.flow.FlowCollector

internal class OtaStateCollector(private val activity: Jacket8ProActivityV3) : FlowCollector<DeviceState> {
    override suspend fun emit(value: DeviceState) {
        onEvent(value)
    }

    private fun onEvent(event: DeviceState) {
        // Any other status text is ignored, and only the progress case passes the status code on.
        when (event.statusText) {
            "onPushOTASuccess" -> activity.onPushOTASuccess()
            "onPushOTAProgress" -> activity.onPushOTAProgress(event.statusCode)
            "onPushOTAFailed" -> activity.onPushOTAFailed()
        }
    }
}
