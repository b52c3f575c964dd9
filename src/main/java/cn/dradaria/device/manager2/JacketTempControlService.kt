/*
 * Keeps a foreground notification while a jacket device is connected and enabled, and forwards the
 * phone battery temperature to the devices. The companion methods post a local broadcast and, when
 * start is true, also start the service with the same action and extras. onCreate registers one
 * battery receiver and two local receivers. Every event goes through updateForeground, which uses
 * DeviceManager connection state and JacketConfig flags to stop the service, drop only the
 * notification, or show it. sendTemperature then pushes the latest reading. The shared temperature
 * field feeds the notification, reports and DeviceManager, and state ensures that start and stop
 * events are reported once per transition.
 */
package cn.dradaria.device.manager2

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketConfig
import cn.dradaria.device.utils.NotificationChannels
import cn.dradaria.neostore.ContextHolder

/**
 * 存在已连接的背夹设备时，后台获取手机电池温度并发送给设备
 */
class JacketTempControlService : Service() {
    /**
     * 记录事件状态
     */
    enum class STATE {
        START,
        STOP
    }

    companion object {
        private const val TAG = "JacketTempControlServic"
        //温度未知
        const val TEMP_UNKNOWN = Int.MIN_VALUE
        const val ACTION_TEMP_CTRL_CHANGE = "action_temp_ctrl_change"
        const val ACTION_CONNECT_STATE_CHANGE = "action_connect_state_change"
        private const val EXTRA_DEVICE = "device"
        private const val EXTRA_ADDRESS = "address"
        private const val EXTRA_START = "start"

        /**
         * The local broadcast reaches only a running instance. Starting the service when start is
         * true lets onStartCommand handle the same action if no instance exists. When start is
         * false and the service is not running, nothing handles the change.
         */
        private fun sendBroadcast(
            device: Device,
            address: String,
            start: Boolean,
            action: String
        ) {
            val bundle = Bundle().apply {
                putString(EXTRA_DEVICE, device.code)
                putString(EXTRA_ADDRESS, address)
                putBoolean(EXTRA_START, start)
            }
            LocalBroadcastManager.getInstance(ContextHolder.getContext())
                .sendBroadcast(Intent(action).apply {
                    putExtras(bundle)
                })

            if (start) {
                //主动启动服务
                val context = ContextHolder.getContext()
                context.startService(Intent(
                    context, JacketTempControlService::class.java
                ).apply {
                    setAction(action)
                    putExtras(bundle)
                })
            }
        }

        fun sendConnectStateChange(deviceType: Device, address: String, start: Boolean) {
            sendBroadcast(deviceType, address, start, ACTION_CONNECT_STATE_CHANGE)
        }

        fun sendTempControlChange(deviceType: Device, address: String, start: Boolean) {
            sendBroadcast(deviceType, address, start, ACTION_TEMP_CTRL_CHANGE)
        }
    }

    /**
     * Battery temperature in tenths of a degree Celsius as BatteryManager reports it; for example,
     * 352 means 35.2 °C.
     */
    private var temperature: Int = TEMP_UNKNOWN

    /**
     * Passes a null type, so any start or stop transition triggered from here logs a warning and
     * reports no event.
     */
    private fun refresh() {
        updateForeground(null, "")
    }

    /**
     * 接受温度变化
     */
    private val tempReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val temp = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, TEMP_UNKNOWN)
                ?: TEMP_UNKNOWN
            // Only a real reading updates the field, refreshes the notification text and is sent
            // to the devices.
            if (temp != TEMP_UNKNOWN) {
                temperature = temp
                refresh()
                sendTemperature()
            }
        }
    }

    /**
     * 增加温度控制状态变化
     * 如果有，则显示通知
     * 如果无，则关闭通知
     */
    private val tempControlChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            NeoLog.info(TAG, "receiver temp control change ")
            val deviceCode: String = intent?.getStringExtra(EXTRA_DEVICE) ?: ""
            val address: String = intent?.getStringExtra(EXTRA_ADDRESS) ?: ""
            // The decoded type is passed on as-is; updateForeground uses it only for event
            // reporting.
            val type = Device.fromCode(deviceCode)
            updateForeground(type, address)
            sendTemperature()
        }
    }

    private val connectStateChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            NeoLog.info(TAG, "receiver temp connect state change ")
            val deviceCode: String = intent?.getStringExtra(EXTRA_DEVICE) ?: ""
            val address: String = intent?.getStringExtra(EXTRA_ADDRESS) ?: ""
            val type = Device.fromCode(deviceCode)
            updateForeground(type, address)
            sendTemperature()
        }
    }

    @SuppressLint("LaunchActivityFromNotification")
    private fun updateForeground(type: Device?, address: String?) {
        // Any connected jacket kind keeps the service alive, whether or not that kind is enabled
        // in JacketConfig.
        val hasConnectJacket1 = hasJacketConnect()
        val hasConnectJacket2 = hasJacket2Connect()
        val hasConnectJacket3 = hasJacket3Connect()
        val hasConnectJacket4 = hasJacket4Connect()
        val hasConnect = hasConnectJacket1 || hasConnectJacket2 || hasConnectJacket3||hasConnectJacket4
        if (!hasConnect) {
            //无连接的智能设备
            NeoLog.info(TAG, "no connect stop service")
            // With nothing connected, the service removes its notification and stops itself;
            // onDestroy then unregisters the receivers.
            stopForeground(true)
            stopSelf()
            stopTempEvent(type, address)
            return
        }
        val isJacket1Showing = isJacket1Enabled() && hasConnectJacket1
        val isJacket2Showing = isJacket2Enabled() && hasConnectJacket2
        val isJacket3Showing = isJacket3Enabled() && hasConnectJacket3
        val isJacket4Showing = isJacket4Enabled() && hasConnectJacket4
        val isDeviceShow = isJacket1Showing||isJacket2Showing || isJacket3Showing||isJacket4Showing
        // Devices are connected but none of the connected kinds is enabled: the notification is
        // removed while the service and its receivers keep running.
        if (!isDeviceShow) {
            //已配置设备无连接
            NeoLog.info(TAG, "check no connected jacket ,stop foreground")
            stopForeground(true)
            stopTempEvent(type, address)
            return
        }
        //有连接的智能设备,进入前台
        NeoLog.info(TAG, " has temp control , start foreground")
        val channelId = NotificationChannels.getChannelId(this)
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.temp_auto_running))
            .setContentText(
                if (temperature != TEMP_UNKNOWN) {
                    String.format(getString(R.string.phone_temp), temperature / 10f)
                } else {
                    getString(R.string.connected)
                }
            )
            .r0(false)
            .Z("cn.dradaria.externdevice.equipment")
            .setContentIntent(PendingIntent.getBroadcast(
                getBaseContext(), 90909,
                Intent("cn.dradaria.ble.jacket.notification.click")
                    .apply { putExtra("auto", hasTempControl()) },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            ))
            .build()
        // Calling startForeground again with the same id 2001 replaces the existing notification,
        // which is how temperature updates refresh the text.
        startForeground(2001, notification)
        NeoLog.info(TAG, "startForeground")
        startTempEvent(type, address)
    }

    /**
     * Tracks whether a start event has been reported. The state guards make repeated
     * updateForeground calls report nothing extra.
     */
    private var state = STATE.STOP

    /**
     * 启动事件
     */
    private fun startTempEvent(type: Device?, address: String?) {
        // State becomes START even when type is null, so that transition is never reported later
        // with a type.
        if (state == STATE.STOP) {
            state = STATE.START
            if (type != null) {
                DeviceEventReporter.reportAutoTempStart(type, address, temperature)
            } else {
                NeoLog.warn(TAG, "start service but  deviceType is null ")
            }
        }
    }

    /**
     * 停止事件
     */
    private fun stopTempEvent(type: Device?, address: String?) {
        // Like startTempEvent, the state flips back to STOP even when no report is sent because
        // type is null.
        if (state == STATE.START) {
            state = STATE.STOP
            if (type != null) {
                DeviceEventReporter.reportAutoTempStop(type, address, temperature)
            } else {
                NeoLog.warn(TAG, "stop service but deviceType is null ")
            }
        }
    }

    /**
     * True when any jacket kind is enabled, regardless of connection.
     */
    private fun hasTempControl() =
        isJacket1Enabled() || isJacket2Enabled() || isJacket3Enabled()||isJacket4Enabled()

    private fun isJacket2Enabled(): Boolean = JacketConfig.isJacket2Enabled
    private fun isJacket3Enabled(): Boolean = JacketConfig.isJacket3Enabled
    private fun isJacket4Enabled(): Boolean = JacketConfig.isJacket4Enabled
    private fun isJacket1Enabled(): Boolean = JacketConfig.isJacket1Enabled
    private fun hasJacketConnect() = DeviceManager.isConnected(Device.JACKET)
    private fun hasJacket2Connect() = DeviceManager.isConnected(Device.JACKET2)
    private fun hasJacket3Connect() = DeviceManager.isConnected(Device.JACKET3)
    private fun hasJacket4Connect() = DeviceManager.isConnected(Device.JACKET4)

    /**
     * Leaves the devices without a value until the first real reading arrives.
     */
    private fun sendTemperature() {
        if (temperature != TEMP_UNKNOWN) {
            //设置蓝牙温度值
            DeviceManager.sendTemperature(temperature)
        } else {
            NeoLog.info(TAG, "send temp unknown")
        }
    }

    inner class LocalBinder : Binder() {
        /**
         * Gives a bound client direct access to this service instance.
         */
        val service: JacketTempControlService = this@JacketTempControlService
    }

    override fun onBind(intent: Intent?): IBinder? = LocalBinder()

    override fun onCreate() {
        super.onCreate()
        //注册温度监听
        val intent = registerReceiver(
            tempReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        temperature =
            intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, TEMP_UNKNOWN) ?: TEMP_UNKNOWN
        //注册状态监听
        LocalBroadcastManager.getInstance(ContextHolder.getContext())
            .registerReceiver(tempControlChangeReceiver, IntentFilter(ACTION_TEMP_CTRL_CHANGE))
        LocalBroadcastManager.getInstance(ContextHolder.getContext())
            .registerReceiver(connectStateChangeReceiver, IntentFilter(ACTION_CONNECT_STATE_CHANGE))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters exactly the three receivers registered in onCreate.
        LocalBroadcastManager.getInstance(ContextHolder.getContext()).unregisterReceiver(tempControlChangeReceiver)
        LocalBroadcastManager.getInstance(ContextHolder.getContext()).unregisterReceiver(connectStateChangeReceiver)
        unregisterReceiver(tempReceiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        NeoLog.info(TAG, "onStart $action")
        when (action) {
            // Handles the same actions as the local receivers. When the service is already
            // running, a start broadcast reaches both paths and updateForeground runs twice.
            ACTION_TEMP_CTRL_CHANGE, ACTION_CONNECT_STATE_CHANGE -> {
                val deviceCode: String = intent?.getStringExtra(EXTRA_DEVICE) ?: ""
                val address: String = intent?.getStringExtra(EXTRA_ADDRESS) ?: ""
                val type = Device.fromCode(deviceCode)
                updateForeground(type, address)
            }

            else -> {
                // Any other action, or a null intent, only rebuilds the notification using the
                // current connection state.
                NeoLog.warn(TAG, "start service , action $action")
                refresh()
            }
        }
        // Sends the temperature after every start command, including those that did not change the
        // notification.
        sendTemperature()
        return super.onStartCommand(intent, flags, startId)
    }
}
