/*
 * Keeps one connected flag in a StateFlow and passes its values to registered listeners on the UI
 * thread. A coroutine started at init collects the flow and posts each value to the UI thread.
 * There, every listener is called while the set's lock is held. A newly added listener gets the
 * current value at once.
 */
package cn.dradaria.device.bluetooth

import cn.dradaria.baseres.utils.runOnUiThread
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.HashSet

/**
 * TODO: 由观察模式修改为 Flow 形式
 */
object ConnectObservable {

    interface ConnectListener {
        fun notify(isConnected: Boolean)
    }

    /**
     * No dispatcher is given, so launched work runs on Dispatchers.Default; SupervisorJob keeps
     * one failing child from cancelling the scope.
     */
    private val scope = CoroutineScope(CoroutineName("ConnectObservable") + SupervisorJob())

    private val connectState = MutableStateFlow(false)

    init {
        scope.launch {
            getConnectState().collect { isConnected ->
                postNotify(isConnected)
            }
        }
    }

    private val listeners: MutableSet<ConnectListener> =
        Collections.synchronizedSet(HashSet()) //为了保证线程安全，选用同步Set结构

    private fun postNotify(isConnected: Boolean) {
        runOnUiThread { notifyAll(isConnected) }
    }

    private fun notifyAll(isConnected: Boolean) {
        synchronized(listeners) {
            for (l in listeners) {
                l.notify(isConnected)
            }
        }
    }

    fun addListener(listener: ConnectListener) {
        synchronized(listeners) {
            listeners.add(listener)
            // 新监听者立即收到当前状态，避免遗漏事件
            listener.notify(isConnected())
        }
    }

    fun isConnected(): Boolean {
        return connectState.value
    }

    /**
     * Callers change the state by setting value on this flow; setting an equal value emits
     * nothing.
     */
    fun getConnectState(): MutableStateFlow<Boolean> {
        return connectState
    }

    fun removeListener(listener: ConnectListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }
}
