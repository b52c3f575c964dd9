/*
 * Keeps a foreground service running with a low-importance notification while a handle is matched,
 * and stops it on a local broadcast. startHandleService starts the service when
 * AllDeviceManager.isHandleMatched() returns true; otherwise it sends the stop broadcast, which is
 * the same broadcast stopHandleService sends. onCreate registers this service as a connection
 * listener on the HandleManagerV3 and registers stopReceiver, and onDestroy unregisters the
 * receiver. Every onStartCommand makes sure the channel exists and calls startForeground. The
 * connection callbacks have empty bodies.
 */
package cn.dradaria.device.manager2.ble.handle

import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.IBinder

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ble.BleConnectorCallbacks
import cn.dradaria.device.bluetooth.handle.HandleManagerV3
import cn.dradaria.neostore.ContextHolder

class GameHandleServiceV2 : Service(), BleConnectorCallbacks {
    companion object {

        /**
         * Used both to create the channel and to build the notification, so the two values must
         * stay the same.
         */
        private const val CHANNEL_ID = "0x" + 1001
        /**
         * Every onStartCommand passes this same id to startForeground, which updates one
         * notification rather than adding more.
         */
        private const val NOTIFICATION_ID = 1001
        private const val TAG = "GameHandleServiceV2"
        /**
         * Sent and received through LocalBroadcastManager, so it stays inside this app's process.
         */
        private const val ACTION_STOP_HANDLE_SERVICE = "action_stop_handle_service"

        fun startHandleService(intent: Intent? = null) {
            if( AllDeviceManager.isHandleMatched()){
                val context = ContextHolder.getAppContext()
                // Copies the caller's intent so that setting the component leaves the original
                // unchanged.
                val startIntent = if (intent != null) Intent(intent) else Intent()
                startIntent.component =ComponentName(context, GameHandleServiceV2::class.java)
                context.startService(startIntent)
                NeoLog.info(TAG, "start game service v2")
            }else{
                // Stops a running instance when no handle is matched. If no instance is running,
                // no receiver is registered for the broadcast.
                LocalBroadcastManager.getInstance(ContextHolder.getAppContext())
                    .sendBroadcast(Intent(ACTION_STOP_HANDLE_SERVICE))
            }
        }

        /**
         * Asks a running service to stop through the same broadcast stopReceiver listens for.
         */
        fun stopHandleService() {
            LocalBroadcastManager.getInstance(ContextHolder.getAppContext())
                .sendBroadcast(Intent(ACTION_STOP_HANDLE_SERVICE))
        }

    }


    /**
     * Called on every start command. Creating an existing channel id again does not add a second
     * channel.
     */
    private fun createNotificationChannel(context: Context) {
        val notificationManager = NotificationManagerCompat.from(context)
        val channel = NotificationChannelCompat.Builder(
            CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW
        )
            .setName(getString(R.string.handle_service_tips))
            .build()
        notificationManager.createNotificationChannel(channel)
    }


    /**
     * Returns null, so the service offers no binding and works only as a started service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private val stopReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            NeoLog.info(TAG, "receiver action stop handle service ")
            // Removes the notification before stopping. stopSelf then leads to onDestroy, which
            // unregisters this receiver.
            stopForeground(true)
            stopSelf()
        }

    }

    private fun getHandleManager(): HandleManagerV3 {
        return AllDeviceManager.obtainHandleManager()
    }

    override fun onCreate() {
        super.onCreate()
        // Registration happens once per service instance, because onCreate runs only when the
        // instance is created.
        getHandleManager().addConnectionListener(this)
        val filter = IntentFilter(ACTION_STOP_HANDLE_SERVICE)
        LocalBroadcastManager.getInstance(ContextHolder.getAppContext())
            .registerReceiver(stopReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(ContextHolder.getAppContext()).unregisterReceiver(stopReceiver)
    }

    /**
     * The intent is never read, so a null intent after a START_STICKY restart follows the same
     * path.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val bundle = Bundle()
        bundle.putBoolean("hide_foreground_service", true)
        val context = ContextHolder.getAppContext()
        createNotificationChannel(context)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.handle_gamehandle_name))
            .setContentText(getString(R.string.handle_service_tips))
            .addExtras(bundle)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        return START_STICKY
    }

    /**
     * These methods have no override modifier, so they do not implement BleConnectorCallbacks
     * members, and nothing shown calls them.
     */
    fun onConnecting(address: String) {
    }

    override fun onConnected(address: String) {
    }

    fun onDisconnecting(address: String) {
    }

    override fun onDisconnected(address: String) {
    }

    fun onBonded(address: String) {
    }

    fun onBondFailed(address: String) {
    }

    fun onConnectFailed(address: String) {
    }

    override fun onMtuChanged2(address: String) {
    }

    override fun onServiceChanged(address: String) {
    }

    override fun onPairingRequest(address: String) {
    }

    override fun onReadFailed(address: String) {
    }

    override fun onDataReceived(address: String) {
    }

    /**
     * The reported battery value is ignored.
     */
    override fun processBattery(id: String, battery: Int) {
    }
}
