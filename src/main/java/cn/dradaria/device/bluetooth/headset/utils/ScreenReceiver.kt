/*
 * Tracks whether the device is interactive as a StateFlow. Screen on, screen off and user present
 * broadcasts each trigger a fresh read of PowerManager.isInteractive, which is emitted in the
 * scope passed to the constructor. register sets the current value before any broadcast arrives,
 * so collectors should read interactiveState only after calling it.
 */
package cn.dradaria.device.bluetooth.headset.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager
import android.util.Log
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ScreenReceiver(coroutineContext: CoroutineScope) {
    /**
     * The PowerManager is fetched on first use, in register or the first broadcast, rather than at
     * construction.
     */
    private val powerManagerLazy = lazy { obtainPowerManager() }
    private val filter = IntentFilter().apply {
        addAction(Intent.ACTION_SCREEN_ON)
        addAction(Intent.ACTION_SCREEN_OFF)
        addAction(Intent.ACTION_USER_PRESENT)
    }
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.i(TAG, "onReceive: action=${intent.action}")
            coroutineContext.launch {
                // The state is read from PowerManager instead of inferred from the action, so all
                // three actions share one path; a repeated equal value does not notify collectors
                // again.
                _interactiveState.emit(powerManager.isInteractive)
            }
        }
    }
    /**
     * Holds true until register reads the real state.
     */
    private val _interactiveState = MutableStateFlow(true)
    private val powerManager by powerManagerLazy

    val interactiveState: StateFlow<Boolean> get() = _interactiveState

    private fun obtainPowerManager(): PowerManager {
        return ContextHolder.getContext().getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    fun register() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextHolder.getContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            ContextHolder.getContext().registerReceiver(receiver, filter)
        }
        // Read after registering, so a change that happens during registration is still picked up
        // by the receiver.
        _interactiveState.value = powerManager.isInteractive
    }

    fun unregister() {
        // Android throws IllegalArgumentException if this is called without a matching register.
        ContextHolder.getContext().unregisterReceiver(receiver)
    }

    companion object {
        private const val TAG = "ScreenReceiver"
    }
}
