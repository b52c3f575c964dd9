/*
 * Keeps one MutableStateFlow per device address, so observers can hold a flow before any data
 * arrives. getDeviceInfoFlow creates an empty flow on demand, and updateDeviceInfo either fills an
 * existing flow or creates one that already holds the info. release empties the map and cancels
 * the scope used by the flows' launched coroutines.
 */
package cn.dradaria.device.bluetooth.headset.caltaVo

import cn.dradaria.caltavo.SimpleDeviceInfo
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

object CaltaVoSimpleInfoRepository {
    private val scope =
        GlobalScope + CoroutineName("CaltaVoConnectRepository") + SupervisorJob()
    private val deviceInfoFlows = mutableMapOf<String, MutableStateFlow<SimpleDeviceInfo?>>()

    private fun createDeviceInfoFlow(
        address: String,
        info: SimpleDeviceInfo? = null
    ): MutableStateFlow<SimpleDeviceInfo?> {
        val state = MutableStateFlow(info)
        scope.launch {
            state.stateIn(this)
        }
        deviceInfoFlows[address] = state
        return state
    }

    fun getDeviceInfoFlow(address: String): MutableStateFlow<SimpleDeviceInfo?> {
        return deviceInfoFlows[address] ?: createDeviceInfoFlow(address)
    }

    /**
     * 释放占用的资源
     */
    fun release() {
        deviceInfoFlows.clear()
        scope.cancel("release")
    }

    fun updateDeviceInfo(info: SimpleDeviceInfo) {
        val address = info.address
        val deviceInfoFlow = deviceInfoFlows[address]
        if (deviceInfoFlow == null) {
            // A first update creates the flow with the info as its initial value, so new
            // collectors see it at once.
            createDeviceInfoFlow(address!!, info)
            return
        }
        deviceInfoFlow.value = info
    }
}
