/*
 * Holds a process-wide connected flag and a set of listeners. setConnected stores the flag and
 * posts it to every listener on the main thread. addListener instead reports the current value to
 * the new listener at once.
 */
package cn.dradaria.device.manager2


import cn.dradaria.baseres.utils.postDelayedOnMainThread
import java.util.HashSet

object ConnectObservable {
    /**
     * Adding the same listener twice keeps one entry, but it is still called again immediately by
     * addListener.
     */
    private val listeners = HashSet<ConnectListener>()
    private var connected = false

    fun isConnected(): Boolean {
        return connected
    }

    private fun notifyChanged(connected: Boolean) {
        // The lambda captures the value that was passed in, not the field, so each setConnected
        // call delivers its own value.
        postDelayedOnMainThread(0) { listeners.forEach { it.onConnectChanged(connected) } }
    }

    fun addListener(c: ConnectListener) {
        listeners.add(c)
        // A new listener gets the current state synchronously, while later changes arrive through
        // a main-thread post.
        c.onConnectChanged(connected)
    }

    fun removeListener(c: ConnectListener) {
        listeners.remove(c)
    }

    fun setConnected(connected: Boolean) {
        this.connected = connected
        notifyChanged(connected)
    }

    interface ConnectListener {
        fun onConnectChanged(connected: Boolean)
    }
}
