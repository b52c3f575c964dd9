/*
 * Runs a foreground service while any of the ten JACKET-family devices is connected, and pushes
 * the battery temperature to them through AllDeviceManager.applyJacketAnc. Outside code calls
 * sendConnectStateChange or sendTempControlChange, which send a local broadcast and, when the flag
 * is true, also start the service with the same action and extras. The local receivers, the
 * battery receiver and onStartCommand all lead to updateForeground. That method uses connection
 * state and the JacketPrefs switches to show the notification, remove it, or stop the service. The
 * state field makes start and stop events report only on a real transition.
 */
package cn.dradaria.device.bluetooth

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.BatteryManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.utils.NotificationHelper
import cn.dradaria.neostore.ContextHolder

/**
 * 外设温控服务
 */
class JacketTempControlService : Service() {
    /**
     * 电池温度，单位 0.1℃
     */
    private var temperature: Int = TEMP_UNKNOWN

    /**
     * 监听系统温度变化
     */
    private val tempReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Broadcasts without a temperature extra are ignored, so the last known reading stays in
        // place. A valid reading rewrites the notification text with no device attached (so no
        // start/stop event carries a device) and is then pushed to the devices.
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent and a missing extra both collapse to TEMP_UNKNOWN.
            val temp = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, TEMP_UNKNOWN)
                ?: TEMP_UNKNOWN
            if (temp != TEMP_UNKNOWN) {
                temperature = temp
                refreshForegroundWithoutDevice()
                sendTemperature()
            }
        }
    }

    /**
     * 监听设备的温控状态变化
     */
    private val tempControlChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Only reaches a service that is already running, because local receivers exist only
        // between onCreate and onDestroy. A missing extra or unknown code gives a null Device, so
        // the notification still refreshes but start/stop reporting only logs an error.
        override fun onReceive(context: Context?, intent: Intent?) {
            NeoLog.info(TAG, "receiver temp control change ")
            val code = intent?.getStringExtra(EXTRA_DEVICE) ?: ""
            val address = intent?.getStringExtra(EXTRA_ADDRESS) ?: ""
            updateForeground(Device.findByCode(code), address)
            sendTemperature()
        }
    }

    /**
     * 监听设备连接状态变化
     */
    private val connectStateChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // When the sender asks to start the service, onStartCommand also handles the same change.
        // updateForeground and sendTemperature may therefore run twice for one event, and the
        // state check in the report methods keeps the event from being reported twice.
        override fun onReceive(context: Context?, intent: Intent?) {
            NeoLog.info(TAG, "receiver conn connect state change ")
            val code = intent?.getStringExtra(EXTRA_DEVICE) ?: ""
            val address = intent?.getStringExtra(EXTRA_ADDRESS) ?: ""
            updateForeground(Device.findByCode(code), address)
            sendTemperature()
        }
    }

    /**
     * 服务 启动/停止 状态，状态变化上报事件
     */
    enum class STATE {
        /**
         * Tracks whether a start event was last reported, not whether Android considers the
         * service in the foreground.
         */
        START,
        STOP
    }

    /**
     * Starts as STOP, so the first successful startForeground reports a start; only the two report
     * methods change it.
     */
    private var state = STATE.STOP

    /**
     * 未指定设备
     */
    private fun refreshForegroundWithoutDevice() {
        // Recomputes the notification after a temperature change or an unrecognised start action,
        // with no device to attribute an event to.
        updateForeground(null, "")
    }

    /**
     * 刷新通知
     */
    @SuppressLint("LaunchActivityFromNotification")
    private fun updateForeground(deviceType: Device?, address: String) {
        // First stage: if none of the ten JACKET-family kinds has a connected manager, the service
        // removes its notification and stops itself entirely.
        if (!AllDeviceManager.hasConnectedBleManager(Device.JACKET)
            && !AllDeviceManager.hasConnectedBleManager(Device.JACKET2)
            && !AllDeviceManager.hasConnectedBleManager(Device.JACKET3)
            && !AllDeviceManager.hasConnectedBleManager(Device.JACKET4)
            && !AllDeviceManager.hasConnectedBleManager(Device.JACKET5)
            && !AllDeviceManager.hasConnectedBleManager(Device.JACKET5_LITE)
            && !AllDeviceManager.hasConnectedBleManager(Device.JACKET6Pro)
            && !AllDeviceManager.hasConnectedBleManager(Device.JACKET6ProPlus)
            && !AllDeviceManager.hasConnectedBleManager(Device.JACKET6)
            && !AllDeviceManager.hasConnectedBleManager(Device.JACKET8Pro)
        ) {
            NeoLog.info(TAG, "no connect stop service")
            // true removes the notification along with leaving the foreground state.
            stopForeground(true)
            stopSelf()
            reportServiceStop(deviceType, address)
        } else {
            // Second stage: hasTempControl becomes true when any connected device also has its
            // JacketPrefs switch on.
            var hasTempControl = false
            if (isJacketEnabled && AllDeviceManager.hasConnectedBleManager(Device.JACKET)) {
                hasTempControl = true
            }
            if (isJacket2Enabled && AllDeviceManager.hasConnectedBleManager(Device.JACKET2)) {
                hasTempControl = true
            }
            if (isJacket3Enabled && AllDeviceManager.hasConnectedBleManager(Device.JACKET3)) {
                hasTempControl = true
            }
            if (isJacket4Enabled && AllDeviceManager.hasConnectedBleManager(Device.JACKET4)) {
                hasTempControl = true
            }
            if (isJacket5Enabled && AllDeviceManager.hasConnectedBleManager(Device.JACKET5)) {
                hasTempControl = true
            }
            // tempCtrl stays true only when none of JACKET6Pro, JACKET6ProPlus, JACKET8Pro or
            // JACKET6 is both enabled and connected. For example, with JACKET and JACKET6 both
            // enabled and connected, tempCtrl is false and the text shows the connected string
            // instead of the temperature.
            var tempCtrl = true
            if (isJacket6ProEnabled && AllDeviceManager.hasConnectedBleManager(Device.JACKET6Pro)) {
                hasTempControl = true
                tempCtrl = false
            }
            if (isJacket6ProPlusEnabled
                && AllDeviceManager.hasConnectedBleManager(Device.JACKET6ProPlus)
            ) {
                hasTempControl = true
                tempCtrl = false
            }
            if (isJacket8ProEnabled && AllDeviceManager.hasConnectedBleManager(Device.JACKET8Pro)) {
                hasTempControl = true
                tempCtrl = false
            }
            if (isJacket6Enabled && AllDeviceManager.hasConnectedBleManager(Device.JACKET6)) {
                hasTempControl = true
                tempCtrl = false
            }
            // JACKET5_LITE counts as temperature control here without touching tempCtrl. When
            // nothing qualifies, the notification is removed but stopSelf is not called, so the
            // service keeps running and listening.
            if (!(isJacket5LiteEnabled
                    && AllDeviceManager.hasConnectedBleManager(Device.JACKET5_LITE))
                && !hasTempControl
            ) {
                NeoLog.info(TAG, "check no connected jacket ,stop foreground")
                stopForeground(true)
                reportServiceStop(deviceType, address)
            } else {
                NeoLog.info(TAG, " has temp control , start foreground")
                val channelId = NotificationHelper.showHandleServiceNotification(this)
                val title = getString(R.string.temp_auto_running)
                // temperature is in tenths of a degree, so a reading of 345 is formatted as 34.5
                // into the phone_temp resource.
                val text: String = if (temperature != TEMP_UNKNOWN && tempCtrl) {
                    val handleTemp = getString(R.string.phone_temp)
                    String.format(handleTemp, temperature / 10.0f)
                } else {
                    getString(R.string.connected)
                }
                val intent = Intent("cn.dradaria.ble.jacket.notification.click")
                intent.putExtra("auto", this.isAnyFeatureEnabled)
                // Tapping the notification opens the app's launcher activity.
                val pendingIntent = createLaunchPendingIntent(this)
                val builder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.mipmap.goper_ic_launcher)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setOngoing(false)
                    .setGroup("cn.dradaria.externdevice.equipment")
                    .setContentIntent(pendingIntent)
                // From Android Q the connected-device foreground type is passed. Both calls reuse
                // id 2001, so each refresh replaces the same notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(
                        2001, builder.build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                    )
                } else {
                    startForeground(2001, builder.build())
                }
                NeoLog.info(TAG, "startForeground")
                // Reports only when state was STOP, so repeated refreshes while running send no
                // further start events.
                reportServiceStart(deviceType, address)
            }
        }
    }

    /**
     * state is set to START before the null check. A start with no device therefore uses up the
     * transition without sending an event, and later starts with a device report nothing until a
     * stop occurs.
     */
    private fun reportServiceStart(deviceType: Device?, address: String) {
        if (state === STATE.STOP) {
            state = STATE.START
            if (deviceType != null) {
                DeviceEventReporter.reportAutoTempStart(deviceType, address, temperature)
            } else {
                NeoLog.error(TAG, "start service but  deviceType is null ")
            }
        }
    }

    /**
     * Mirrors reportServiceStart: state flips to STOP even when deviceType is null, in which case
     * only an error is logged.
     */
    private fun reportServiceStop(deviceType: Device?, address: String) {
        if (state === STATE.START) {
            state = STATE.STOP
            if (deviceType != null) {
                DeviceEventReporter.reportAutoTempStop(deviceType, address, temperature)
            } else {
                NeoLog.error(TAG, "stop service but deviceType is null ")
            }
        }
    }

    /**
     * True when any of the ten temperature-control switches is on; it reads JacketPrefs on every
     * access.
     */
    private val isAnyFeatureEnabled: Boolean
        get() {
            return this.isJacketEnabled
                    || this.isJacket2Enabled
                    || this.isJacket3Enabled
                    || this.isJacket4Enabled
                    || this.isJacket5Enabled
                    || this.isJacket5LiteEnabled
                    || this.isJacket6ProEnabled
                    || this.isJacket8ProEnabled
                    || this.isJacket6ProPlusEnabled
                    || this.isJacket6Enabled
        }

    /**
     * 是否开启 jacket2 的温控
     *
     * @return 是否开启
     */
    private val isJacket2Enabled: Boolean
        get() {
            // Each of these getters reads JacketPrefs on every access, so a changed switch takes
            // effect on the next updateForeground call without any caching.
            return JacketPrefs.isJacket2TempControl()
        }

    /**
     * 是否开启 jacket3 的温控
     *
     * @return 是否开启
     */
    private val isJacket3Enabled: Boolean
        get() {
            return JacketPrefs.isJacket3TempControl()
        }

    /**
     * 是否开启 jacket4 的温控
     *
     * @return 是否开启
     */
    private val isJacket4Enabled: Boolean
        get() {
            return JacketPrefs.isJacket4TempControl()
        }

    /**
     * 是否开启 jacket5温控
     *
     * @return 是否开启
     */
    private val isJacket5Enabled: Boolean
        get() {
            return JacketPrefs.isJacket5TempControl()
        }

    /**
     * 是否开启 jacket5Lite
     *
     * @return 是否开启
     */
    private val isJacket5LiteEnabled: Boolean
        get() {
            return JacketPrefs.isJacket5LiteTempControl()
        }

    /**
     * jacket6的温控开关
     *
     * @return 是否开启
     */
    private val isJacket6Enabled: Boolean
        get() {
            return JacketPrefs.isJacket6TempControl()
        }

    /**
     * 是否开启 jacket6Pro 温控
     *
     * @return 是否开启
     */
    private val isJacket6ProEnabled: Boolean
        get() {
            return JacketPrefs.isJacket6ProTempControl()
        }

    /**
     * 是否开启 jacket6ProPlus 温控
     *
     * @return 是否开启
     */
    private val isJacket6ProPlusEnabled: Boolean
        get() {
            return JacketPrefs.isJacket6ProPlusTempControl()
        }

    /**
     * 是否开启8Pro温控
     * @return 是否开启
     */
    private val isJacket8ProEnabled: Boolean
        get() {
            return JacketPrefs.isJacket8ProTempControl()
        }

    /**
     * jacket 的温控开关是否开启
     *
     * @return 是否开启
     */
    private val isJacketEnabled: Boolean
        get() {
            // This is the switch for the plain JACKET kind, checked alongside the numbered
            // variants in updateForeground.
            return JacketPrefs.isJacketTempControl()
        }

    /**
     * 向外设同步当前温度
     */
    private fun sendTemperature() {
        // Copies the field to a local so the check and the send use the same value.
        val t = temperature
        if (t != TEMP_UNKNOWN) {
            // 同步温度
            AllDeviceManager.applyJacketAnc(t)
        } else {
            NeoLog.info(TAG, "send temp unknown")
        }
    }

    /**
     * Request code 90909 with FLAG_IMMUTABLE. Android 12 and later require an explicit mutability
     * flag when creating a PendingIntent.
     */
    fun createLaunchPendingIntent(context: Context): PendingIntent {
        return PendingIntent.getActivity(
            context, 90909,
            context.packageManager
                .getLaunchIntentForPackage(
                    context.packageName
                ), PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Returns a new LocalBinder on each bind. Binding alone does not call updateForeground, so it
     * neither shows nor removes the notification.
     */
    override fun onBind(arg0: Intent?): IBinder? {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the latest battery intent
        // right away and temperature is known before the first broadcast arrives.
        var intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        var intent = registerReceiver(tempReceiver, intentFilter)
        temperature = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, TEMP_UNKNOWN)
            ?: TEMP_UNKNOWN
        // The local receivers are registered on the application context's LocalBroadcastManager.
        // onDestroy unregisters them from that same instance.
        intentFilter = IntentFilter(ACTION_TEMP_CTRL_CHANGE)
        LocalBroadcastManager.getInstance(ContextHolder.getAppContext())
            .registerReceiver(tempControlChangeReceiver, intentFilter)
        intentFilter = IntentFilter(ACTION_CONNECT_STATE_CHANGE)
        LocalBroadcastManager.getInstance(ContextHolder.getAppContext())
            .registerReceiver(connectStateChangeReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(ContextHolder.getAppContext())
            .unregisterReceiver(tempControlChangeReceiver)
        LocalBroadcastManager.getInstance(ContextHolder.getAppContext())
            .unregisterReceiver(connectStateChangeReceiver)
        // Unregisters the system receiver through the service context that registered it.
        unregisterReceiver(tempReceiver)
    }

    /**
     * 温控开关变化或外设连接状态变化时刷新通知栏
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only the two known actions carry a device. Any other action, including a null intent
        // when the system restarts the service, refreshes with no device.
        val action = intent?.action
        NeoLog.info(TAG, "onStart $action")
        if (ACTION_TEMP_CTRL_CHANGE == action || ACTION_CONNECT_STATE_CHANGE == action) {
            val code = intent?.getStringExtra(EXTRA_DEVICE) ?: ""
            val address = intent?.getStringExtra(EXTRA_ADDRESS) ?: ""
            updateForeground(Device.findByCode(code), address)
        } else {
            NeoLog.error(TAG, "start service , action $action")
            refreshForegroundWithoutDevice()
        }
        // Pushes the temperature after every start command, whichever branch ran.
        sendTemperature()
        // The base implementation returns START_STICKY by default, so after being killed the
        // service can be restarted with a null intent, which the else branch handles.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 你可以在 Activity 中使用{@code ServiceConnection}
     * 绑定该Service，然后调用以此方法获取到{@link JacketTempControlService}
     * 再通过{@link JacketTempControlService}操作Service的方法
     *
     *
     * User must bind this service to use this.
     * You can get this service by {@code ServiceConnection} in an
     * Activity, and through this service to operate methods in the
     * service.
     *
     */
    inner class LocalBinder : Binder() {
        /**
         * Returns the enclosing service instance to a bound client.
         */
        val service: JacketTempControlService
            get() = this@JacketTempControlService
    }

    companion object {
        /**
         * Cut to 23 characters, the older limit on Android log tag length.
         */
        private const val TAG = "JacketTempControlServic"
        private const val EXTRA_DEVICE = "device"
        private const val EXTRA_ADDRESS = "address"
        private const val EXTRA_START = "start"
        /**
         * Int.MIN_VALUE marks a missing reading; any real battery temperature differs from it, so
         * it is safe to compare against.
         */
        const val TEMP_UNKNOWN = Int.MIN_VALUE

        /**
         * 设备的温控开关状态变化Action
         */
        const val ACTION_TEMP_CTRL_CHANGE = "action_temp_ctrl_change"

        /**
         * 设备的连接状态变化Action
         */
        const val ACTION_CONNECT_STATE_CHANGE = "action_connect_state_change"

        /**
         * 设备的某些状态发生变化，需要更新通知
         *
         * @param deviceType 设备类型
         * @param start      为 true 时同时启动服务
         */
        private fun broadcastDeviceState(
            deviceType: Device, address: String,
            start: Boolean,
            action: String
        ) {
            // Always sends the local broadcast, which reaches only an already-running service.
            // When start is true it also starts the service with the same action and extras. When
            // start is false a stopped service is not created, so turning a device off never
            // launches it.
            val extras = Bundle()
            extras.putString(EXTRA_DEVICE, deviceType.code)
            extras.putString(EXTRA_ADDRESS, address)
            extras.putBoolean(EXTRA_START, start)
            val localBroadcastManager = LocalBroadcastManager.getInstance(
                ContextHolder.getAppContext()
            )
            val intent = Intent(action)
            intent.putExtras(extras)
            localBroadcastManager.sendBroadcast(intent)
            if (start) {
                val context = ContextHolder.getAppContext()
                val startIntent = Intent(context, JacketTempControlService::class.java)
                startIntent.setAction(action)
                startIntent.putExtras(extras)
                context.startService(startIntent)
            }
        }

        /**
         * 某个设备连接状态变化
         *
         * @param deviceType 设备类型
         * @param start      连接与否
         */
        fun sendConnectStateChange(deviceType: Device, address: String, start: Boolean) {
            // start is the connection flag: a disconnect only notifies a running service, which
            // then decides in updateForeground whether to stop.
            broadcastDeviceState(deviceType, address, start,
                ACTION_CONNECT_STATE_CHANGE
            )
        }

        /**
         * 某个设备的温控状态变化
         *
         * @param deviceType 设备类型
         * @param on         温控开启
         * @see JacketTempControlService
         */
        fun sendTempControlChange(deviceType: Device, address: String, on: Boolean) {
            // on doubles as the start flag, so turning control off only updates a service that is
            // already running.
            broadcastDeviceState(deviceType, address, on,
                ACTION_TEMP_CTRL_CHANGE
            )
        }
    }
}
