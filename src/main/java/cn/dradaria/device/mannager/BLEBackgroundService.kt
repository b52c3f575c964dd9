/*
 * Android service that holds a BleController so that releaseController can clear the controller's
 * GATT connectors; bound clients reach the instance through LocalBinder.getService().
 */
package cn.dradaria.device.mannager

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class BLEBackgroundService : Service() {
    private var controller: BleController? = null


    inner class LocalBinder() : Binder() {
        fun getService() = this@BLEBackgroundService

        override fun unlinkToDeath(recipient: IBinder.DeathRecipient, flags: Int): Boolean {
            return super.unlinkToDeath(recipient, flags)

        }
    }

    override fun onBind(intent: Intent?): IBinder {
        // Each bind returns a fresh LocalBinder, but every binder points to this same service
        // instance.
        return LocalBinder()
    }

    fun releaseController() {
        // Only the connectors are cleared; the controller reference stays set.
        controller?.clearConnectors()
    }

    fun setController(controller: BleController) {
        this.controller = controller
    }

    fun stopService() {
        stopSelf()
    }
}
