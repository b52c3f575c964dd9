/*
 * A process-wide bridge between the gamepad SDK and app listeners. The first addListener call
 * after start creates the InputInterceptor, sets the connection state from the device manager and
 * registers a broadcast receiver. SDK events then flow through gameSirEventListener to each
 * registered SDK listener, and state listeners receive the current state value. A broadcast
 * carrying x_start=true exits the game, and stop destroys the interceptor and unregisters the
 * receiver.
 */
package cn.dradaria.device.bluetooth.ghandle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.neostore.ContextHolder
import com.zenverex.gtouch.sdk.GTouchDeviceManager
import com.zenverex.gtouch.sdk.IGameSirEventListener
import com.zenverex.gtouch.sdk.InputInterceptor
import com.zenverex.gtouch.sdk.StateEvent
import com.zenverex.gtouch.sdk.ZenverexSDK
import java.util.concurrent.CopyOnWriteArraySet

object GBaseHandleManager {
    private const val TAG = "GBaseHandleManager"
    /**
     * Gates the one-time setup in addListener. It is cleared by stop, removeListener and
     * clearListeners, but only stop also drops the interceptor.
     */
    private var started = false
    private var inputInterceptor: InputInterceptor? = null
    private val listeners = CopyOnWriteArraySet<GHandleListener>()
    private val gameSirListeners = CopyOnWriteArraySet<IGameSirEventListener>()

    // 1: device attached, 2: disconnected, 3: GCM connected
    private var state: Int = 2

    private val gameSirEventListener = IGameSirEventListener { event ->
        dispatchGameSirEvent(event)
    }

    private fun notifyStateListeners() {
        for (l in listeners) {
            l.onGameStateEvent(state)
        }
    }


    private fun dispatchGameSirEvent(event: StateEvent) {
        NeoLog.info(TAG, "onGameSirStateEvent $event")
        for (l in gameSirListeners) {
            l.onGameSirStateEvent(event)
        }
    }

    fun addListener(l: GHandleListener, l2: IGameSirEventListener, notify : Boolean = true) {
        listeners.add(l)
        if (!gameSirListeners.contains(l2)) {
            gameSirListeners.add(l2)
        }
        // If started was cleared without stop, the interceptor survives, so this branch skips
        // creation and state keeps its old value.
        if (!started) {
            started = true
            InputInterceptor.setDebug(true)
            if (inputInterceptor == null) {
                inputInterceptor =
                    InputInterceptor(ContextHolder.getAppContext(), gameSirEventListener)
                inputInterceptor!!.onCreate()

                // Checked in priority order, so a GCM connection wins over plain attachment. For
                // example, if both are true, state becomes 3.
                if (isGcmConnected()) {
                    state = 3
                } else if (isDeviceAttached()) {
                    state = 1
                } else {
                    state = 2
                }

                registerStartReceiver()
            }
        }

        // Pass notify=false to register without an immediate callback. Otherwise the new listener
        // gets the current state at once, on the caller's thread.
        if(notify) {
            l.onGameStateEvent(state)
        }
    }

    private fun registerStartReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("cn.dradaria.action_close_g_handle_window")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextHolder.getAppContext().registerReceiver(
                xStartReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            ContextHolder.getAppContext().registerReceiver(xStartReceiver, intentFilter)
        }
    }

    private var xStartReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or missing extras gives null, which does not trigger an exit.
            val start = intent?.extras?.getBoolean("x_start")
            val xPackage = intent?.extras?.getString("package")
            NeoLog.info(TAG, "xStart:$start p: $xPackage")
            if (start == true) {
                exitGame(ContextHolder.getAppContext())
            }
        }
    }

    fun stop() {
        val registered = inputInterceptor != null
        inputInterceptor?.onDestroy()
        inputInterceptor = null
        // The receiver is registered together with the interceptor.
        if (registered) ContextHolder.getAppContext().unregisterReceiver(xStartReceiver)
        started = false
    }

    fun exitGame(context: Context) {
        // Any exception from the SDK call is swallowed.
        kotlin.runCatching {
            ZenverexSDK.exitGame(context)
        }
    }

    fun isDeviceAttached(): Boolean {
        return GTouchDeviceManager.getInstance().isGTouchDeviceAttached()
    }

    fun isGcmConnected(): Boolean {
        return GTouchDeviceManager.getInstance().isGCMConnected()
    }

    fun removeListener(l: GHandleListener) {
        listeners.remove(l)
        // Clears started when the last listener leaves, without destroying the interceptor or the
        // receiver.
        if (listeners.isEmpty() && started) {
            started = false
        }
    }

    fun clearListeners() {
        listeners.clear()
        started = false
    }

    /**
     * Posts to the UI thread. The copy-on-write set lets this loop run while other callers add or
     * remove listeners.
     */
    fun notifyStateListenersAsync() {
        runOnUiThread {
            notifyStateListeners()
        }
    }
}
