/*
 * Bridges two system broadcasts into the headset repositories: battery lists go to
 * HeadsetRepository, and simple device lists go to CaltaVoSimpleInfoRepository. register attaches
 * one lazily built receiver for both actions when CaltaVoChecker reports support. The registered
 * flag keeps the receiver from being added twice or removed when it is absent. refreshBattery
 * works apart from that receiver: it pulls the last sticky battery broadcast with a null receiver
 * and passes it through the same parsing. Each handler reads the extra list as one of two parcel
 * classes, chosen by CaltaVoChecker, and maps it into this module's own types before storing.
 */
package cn.dradaria.device.bluetooth.headset.caltaVo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.bluetooth.headset.utils.CaltaVoChecker
import cn.dradaria.neostore.ContextHolder.appContext

/**
 * 管理Fast Pair状态
 */
object CaltaVoBridge {

    private const val TAG = "CaltaVoStateManager"

    private const val ACTION_FAST_PAIR_DEVICE = "nubia.intent.action.BLUETOOTH_FAST_PAIR_DEVICE"
    private const val EXTRA_SIMPLE_DEVICE_INFOS = "EXTRA_SIMPLE_DEVICE_INFOS"

    private const val ACTION_BATTERY_INFO = "nubia.intent.action.BLUETOOTH_BATTERY_INFO"
    private const val EXTRA_BATTERY_INFOS = "EXTRA_BATTERY_INFOS"

    /**
     * Lazy, so the very same receiver object is passed to both registerReceiver and
     * unregisterReceiver; a new instance could not be unregistered.
     */
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                NeoLog.info(TAG, "action: ${intent.action}")
                NeoLog.info(TAG, "extras: ${intent.extras}")

                // Other actions are only logged and then ignored.
                when (intent.action) {
                    ACTION_BATTERY_INFO -> {
                        // 保存电池信息
                        handleBatteryInfo(intent)
                    }

                    ACTION_FAST_PAIR_DEVICE -> {
                        // 保存外设信息
                        handleSimpleDeviceInfo(intent)
                    }
                }
            }
        }
    }

    private fun createFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_FAST_PAIR_DEVICE)
        intentFilter.addAction(ACTION_BATTERY_INFO)
        return intentFilter
    }

    private fun handleBatteryInfo(intent: Intent) {
        // When CaltaVoChecker's variant check passes, the extras are read as the other package's
        // BatteryInfo and copied field by field into the local BatteryInfo; otherwise they are
        // read directly as the local class.
        val batteryInfos = if (CaltaVoChecker.isZteCaltaVoInstalled()) {
            // API 33 adds the type-safe overload, and older levels use the deprecated untyped one;
            // a missing extra becomes an empty list, so the update loop then does nothing.
            val infos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(
                    EXTRA_BATTERY_INFOS,
                    com.talletia.caltavo.BatteryInfo::class.java
                )
            } else {
                intent.getParcelableArrayListExtra<com.talletia.caltavo.BatteryInfo>(EXTRA_BATTERY_INFOS)
            } ?: emptyList<com.talletia.caltavo.BatteryInfo>()
            infos.map {
                cn.dradaria.caltavo.BatteryInfo(
                    it.address,
                    it.type,
                    it.batteryState,
                    it.batteryLevel
                )
            }
        } else {
            val infos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(
                    EXTRA_BATTERY_INFOS,
                    cn.dradaria.caltavo.BatteryInfo::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<cn.dradaria.caltavo.BatteryInfo>(EXTRA_BATTERY_INFOS)
            }
            infos ?: emptyList<cn.dradaria.caltavo.BatteryInfo>()
        }

        // Each entry is pushed separately, in list order.
        for (info in batteryInfos) {
            HeadsetRepository.updateBattery(info)
        }
    }

    private fun handleSimpleDeviceInfo(intent: Intent) {
        val simpleDeviceInfos = if (CaltaVoChecker.isZteCaltaVoInstalled()) {
            val infos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(
                    EXTRA_SIMPLE_DEVICE_INFOS,
                    com.talletia.caltavo.SimpleDeviceInfo::class.java
                )
            } else {
                intent.getParcelableArrayListExtra<com.talletia.caltavo.SimpleDeviceInfo>(EXTRA_SIMPLE_DEVICE_INFOS)
            } ?: emptyList<com.talletia.caltavo.SimpleDeviceInfo>()
            // Only the address and type are carried over into the local SimpleDeviceInfo.
            infos.map { cn.dradaria.caltavo.SimpleDeviceInfo(it.address, it.type) }
        } else {
            val infos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(
                    EXTRA_SIMPLE_DEVICE_INFOS,
                    cn.dradaria.caltavo.SimpleDeviceInfo::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<cn.dradaria.caltavo.SimpleDeviceInfo>(EXTRA_SIMPLE_DEVICE_INFOS)
            }

            infos ?: emptyList<cn.dradaria.caltavo.SimpleDeviceInfo>()
        }

        for (info in simpleDeviceInfos) {
            CaltaVoSimpleInfoRepository.updateDeviceInfo(info)
        }
    }


    private var registered = false
    fun register() {
        // The else branch logs the same error both when the phone is unsupported and when the
        // receiver is already registered.
        if (CaltaVoChecker.isCaltaVoInstalled() && !registered) {
            registered = true
            appContext.registerReceiver(receiver, createFilter())
        } else {
            NeoLog.error(TAG, "phone not support ,no need register")
        }
    }

    fun refreshBattery() {
        NeoLog.info(TAG, "refresh Battery ")
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_BATTERY_INFO)
        // null receiver 返回粘性广播
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.registerReceiver(null, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            appContext.registerReceiver(null, intentFilter)
        }

        if (intent == null) {
            NeoLog.error(TAG, "battery intent is null ")
            return
        }
        handleBatteryInfo(intent)
    }

    fun unregister() {
        // The flag is cleared before unregistering, so a second call does nothing.
        if (!CaltaVoChecker.isCaltaVoInstalled()) {
            return
        }
        if (registered) {
            registered = false
            appContext.unregisterReceiver(receiver)
        }
    }
}
