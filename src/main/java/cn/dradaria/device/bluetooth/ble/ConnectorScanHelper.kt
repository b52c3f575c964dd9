/*
 * Holds off a global scan until a connection attempt has stayed unresolved for a while.
 * onStartConnect and onConnected write NEED or NONE into a state flow. A collector started at
 * construction waits 3 seconds on each new value, and on NEED sets GlobalScanner.scanning and
 * later resets the state to NONE.
 */
package cn.dradaria.device.bluetooth.ble

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.newble.scan.GlobalScanner
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ConnectorScanHelper {
    companion object {
        private const val TAG = "ConnectorScanHelper"
    }

    private val state = MutableStateFlow(State.NONE)

    init {
        // 状态稳定一段时间后再决定是否触发一次全局扫描
        ScanHelperScope.getScope().launch {
            // collectLatest cancels the running block when a new value arrives, so onConnected
            // within 3 seconds of onStartConnect prevents the scan. A StateFlow ignores an emit
            // equal to its current value, so a repeated NEED does not restart the wait.
            state.collectLatest {
                delay(3000L)
                when (it) {
                    State.NONE -> {
                        NeoLog.debug(TAG, "no need do scan")
                    }

                    State.NEED -> {
                        NeoLog.debug(TAG, "do scan")
                        GlobalScanner.scanning.value = true
                        // A new state during these 5 seconds cancels this block before resetState
                        // runs.
                        delay(5000L)
                        resetState()
                    }
                }
            }
        }
    }

    private fun resetState() {
        NeoLog.debug(TAG, "resetState")
        state.value = State.NONE
    }

    enum class State {
        NONE,
        NEED,
    }

    fun onConnected() {
        NeoLog.debug(TAG, "onConnected")
        ScanHelperScope.getScope().launch {
            state.emit(State.NONE)
        }
    }

    fun onStartConnect() {
        NeoLog.debug(TAG, "onStartConnect")
        ScanHelperScope.getScope().launch {
            state.emit(State.NEED)
        }
    }
}
