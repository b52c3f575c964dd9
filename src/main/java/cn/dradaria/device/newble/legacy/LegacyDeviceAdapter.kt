/*
 * Wraps a BLEProcessor as a BleDevice. A callbackFlow registers a GattStateListener on the
 * processor, maps each GattState to a SessionState, and stateIn shares the result eagerly in the
 * adapter's own scope. connect and disconnect pass straight through to the processor. release must
 * be called last: it cancels that scope, which ends collection and unregisters the listener.
 */
package cn.dradaria.device.newble.legacy

import android.bluetooth.BluetoothDevice
import app.command.Command
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.base.BLEProcessor
import cn.dradaria.device.bluetooth.base.GattState
import cn.dradaria.device.newble.device.BleDevice
import cn.dradaria.device.newble.device.CharacteristicChangeCallback
import cn.dradaria.device.newble.session.SessionState
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

/**
 * 旧 [BLEProcessor] 的适配器，封装为 [BleDevice] 接口。
 *
 * 适用于通过传统 GATT 模式连接的旧设备，实现连接、断开与状态监听，
 * 但不支持命令发送和特征通知（均返回空/失败）。
 */
class LegacyDeviceAdapter(
    private val oldProcessor: BLEProcessor
) : BleDevice {

    /**
     * The scope has no dispatcher, so the stateIn collector runs on Dispatchers.Default, and
     * SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Eagerly in the adapter's scope starts collecting at construction, so the listener is registered
     * before anyone observes; until the first callback the value is Disconnected.
     */
    override val stateFlow: StateFlow<SessionState> = callbackFlow {
        val listener = object : BLEProcessor.GattStateListener {
            override fun onStateChanged(oldState: GattState, newState: GattState) {
                // Only READY counts as Connected. CONNECTED and CONNECTING both map to Idle, so a
                // link without discovered services is not yet usable.
                when (newState) {
                    GattState.READY -> {
                        // Services are read at the moment READY fires. The trySend result is
                        // ignored, and stateIn keeps only the latest value.
                        trySend(SessionState.Connected(oldProcessor.getBleServices()))
                    }
                    GattState.CONNECTED -> {
                        trySend(SessionState.Idle)
                    }
                    GattState.IDLE, GattState.CLOSING, GattState.DISCONNECTING -> {
                        trySend(SessionState.Disconnected)
                    }
                    GattState.CONNECTING -> {
                        trySend(SessionState.Idle)
                    }
                    GattState.ERROR -> {
                        // The processor gives no detail here, so every GATT error becomes the same
                        // fixed reason text.
                        trySend(SessionState.Failed("error"))
                    }
                }
            }
        }
        oldProcessor.registerStateListener(listener)
        // Without awaitClose, callbackFlow would complete and throw. It suspends until the scope
        // is cancelled and then removes the listener.
        awaitClose {
            oldProcessor.unregisterStateListener(listener)
        }
    }.stateIn(scope, SharingStarted.Eagerly, SessionState.Disconnected)

    /**
     * This reads the processor directly, so it can briefly disagree with stateFlow.
     */
    override val isConnected: Boolean
        get() = oldProcessor.isConned().get()

    override fun connect(device: BluetoothDevice): Boolean {
        // The call passes false for autoConnect and always returns true. The real outcome shows up
        // only through stateFlow.
        oldProcessor.connectGatt(ContextHolder.getContext(), false, device)
        return true
    }

    override fun sendCommand(cmd: Command): Boolean {
        NeoLog.warn(TAG, "sendCommand not supported for legacy device, cmd=${cmd::class.simpleName}")
        return false
    }

    override fun disconnect() {
        oldProcessor.disconnect(true)
    }

    override fun release() {
        // After release, stateFlow stops updating and keeps its last value.
        oldProcessor.release()
        scope.cancel()
    }

    override fun addCallback(listener: CharacteristicChangeCallback) { }
    override fun removeCallback(listener: CharacteristicChangeCallback) { }

    companion object {
        private const val TAG = "LegacyDeviceAdapter"
    }
}
