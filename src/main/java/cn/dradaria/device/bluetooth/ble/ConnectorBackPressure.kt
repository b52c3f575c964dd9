/*
 * Debounces connect and disconnect requests: each call only sets a state flow, and one coroutine
 * collecting it with collectLatest runs the matching action after a delay. A newer state cancels a
 * pending action, and StateFlow ignores a repeat of the same value, so only a request that stays
 * unchanged long enough is carried out.
 */
package cn.dradaria.device.bluetooth.ble

import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 防抖动处理
 *  规则：
 *      1. 监听连接和断开，如果相同操作收到了，不做处理。
 *      2. 连接后断开 或 断开后连接，延迟操作时间充足，才开始做出实际行动。
 */
class ConnectorBackPressure(connect: ()->Unit,
                            disconnect: ()->Unit) {

    enum class Do {
        NONE,
        CONNECT,
        DISCONNECT
    }

    // 状态指示
    private val state: MutableStateFlow<Do> = MutableStateFlow( Do.NONE )

    init {
        ConnectorBackPressureScope.getScope().launch {
            // Each value first waits 300 ms, and a connect waits 200 ms more. A connect runs after
            // 500 ms in total, a disconnect after 300 ms.
            state.collectLatest {
                try {
                    delay(300)
                    when(it) {
                        Do.CONNECT -> {
                            delay(200) // 执行任务前，延迟 200 ms，再次确保
                            NeoLog.debug(TAG, "do connect")
                            connect.invoke()
                        }
                        Do.DISCONNECT -> {
                            NeoLog.debug(TAG, "do disconnect")
                            disconnect.invoke()
                        }
                        else -> {
                        }
                    }
                } catch (e: Throwable) {
                    // The error is caught inside the collector, so collection goes on for later
                    // state changes.
                    NeoLog.error(TAG, "connectFlow collectLatest "+ Log.getStackTraceString(e) )
                }
            }
        }
    }

    // 连接
    fun connect() {
        state.value = Do.CONNECT
    }

    // 断开连接
    fun disconnect() {
        state.value = Do.DISCONNECT
    }

    // 重置状态
    fun reset() {
        NeoLog.verbose(TAG, "resetState")
        // NONE cancels any pending action, and afterwards a repeated connect or disconnect counts
        // as a new value.
        state.value = Do.NONE
    }

    companion object {
        private const val TAG = "ConnectorBackPressure"
    }
}
