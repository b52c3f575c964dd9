/*
 * Process-wide singleton that turns a press of the Home key into events on a shared flow. It
 * watches ACTION_CLOSE_SYSTEM_DIALOGS broadcasts and emits true only when the "reason" extra is
 * "homekey". Nothing is delivered until register is called, and unregister must pair with it on
 * the same application context from ContextHolder.
 */
package cn.dradaria.device.bluetooth.headset.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

object HomeKeyReceiver {
    private const val TAG = "HomeKeyReceiver"

    /**
     * SupervisorJob keeps one failed emit coroutine from cancelling the scope, so later events
     * still launch.
     */
    private val scope = GlobalScope + CoroutineName(TAG) + SupervisorJob()

    private val filter = IntentFilter().apply {
        addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
    }
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Log.i(TAG, "onReceive: action=${action}")
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                val reason = intent.getStringExtra("reason")
                Log.d(TAG, "HOME finish reason $reason")
                if ("homekey" == reason) {
                    Log.d(TAG, "HOME finish")
                    // emit suspends, so it is launched rather than called from onReceive; with no
                    // collectors it returns at once and the event is dropped.
                    scope.launch {
                        homeKeyEvents.emit(true)
                    }
                }
            }
        }
    }

    /**
     * Has no replay or buffer: only collectors already subscribed see an event.
     */
    private val homeKeyEvents = MutableSharedFlow<Boolean>()

    val events: SharedFlow<Boolean> get() = homeKeyEvents

    fun register() {
        // From API 26 the flags overload is used, so the receiver is marked exported to let the
        // system broadcast reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextHolder.getContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            ContextHolder.getContext().registerReceiver(receiver, filter)
        }
    }

    fun unregister() {
        // Android throws IllegalArgumentException if the receiver is not currently registered.
        ContextHolder.getContext().unregisterReceiver(receiver)
    }
}
