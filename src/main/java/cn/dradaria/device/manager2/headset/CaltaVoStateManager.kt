/*
 * Keeps the latest headset list and battery data from two system broadcasts and passes them on to
 * registered HeadSetListener objects. Intents from the receiver, or the sticky copies read by the
 * refresh methods, go to handleDeviceInfo or handleBatteryInfo. These parse the parcelable lists,
 * converting them from the com.talletia classes when isZTE holds. Device info replaces the
 * caltaVoDeviceInfo map and starts a connection check for each address, while battery info is
 * stored in BatteryInfoRepository, sent to listeners and reported as events. Adding a listener
 * registers the receiver if needed, and removing the last one unregisters it and empties the map.
 */
package cn.dradaria.device.manager2.headset

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import btutils.isDeviceConnected

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bigevent.BigEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.HeadSetListener
import cn.dradaria.externdevice.util.ExternDeviceUtils
import cn.dradaria.caltavo.BatteryInfo
import cn.dradaria.caltavo.SimpleDeviceInfo
import cn.dradaria.neostore.ContextHolder

import java.util.concurrent.CopyOnWriteArraySet

@SuppressLint("StaticFieldLeak")
object CaltaVoStateManager {
    private val TAG: String = "CaltaVoStateManager"
    /**
     * Set by registerCaltaVoReceiver and reset by unregisterCaltaVoReceiver, so unregisterReceiver
     * is only called while the receiver is registered.
     */
    private var registered = false
    private val caltaVoDeviceAction = "nubia.intent.action.BLUETOOTH_FAST_PAIR_DEVICE"
    private val batteryInfoAction = "nubia.intent.action.BLUETOOTH_BATTERY_INFO"
    private val simpleDeviceInfosKey = "EXTRA_SIMPLE_DEVICE_INFOS"
    private val batteryInfosKey = "EXTRA_BATTERY_INFOS"
    /**
     * Copy-on-write, so a listener can be added or removed while a notify loop is iterating
     * without a ConcurrentModificationException.
     */
    private val listeners: CopyOnWriteArraySet<HeadSetListener> = CopyOnWriteArraySet()
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        BluetoothAdapter.getDefaultAdapter()
    }
    /**
     * Address-to-info map rebuilt from each device broadcast; getDeviceByAddress, hasConnectedType
     * and the notify methods read only this map.
     */
    private var caltaVoDeviceInfo = HashMap<String, SimpleDeviceInfo>()
    /**
     * Evaluated once and then decides which parcelable class the extras are read as.
     */
    private val isZTE: Boolean by lazy {
        ExternDeviceUtils.isZteDevice()
    }

    /**
     * On the isZTE path the extras hold com.talletia classes, so each entry is copied field by
     * field into this package's SimpleDeviceInfo.
     */
    private fun toSimpleDeviceInfoList(list: List<com.talletia.caltavo.SimpleDeviceInfo>): List<SimpleDeviceInfo> {
        return list.map {
            SimpleDeviceInfo(it.address, it.type)
        }
    }

    private fun toBatteryInfoList(list: List<com.talletia.caltavo.BatteryInfo>): List<BatteryInfo> {
        return list.map {
            BatteryInfo(it.address, it.type, it.batteryState, it.batteryLevel)
        }
    }

    /**
     * Both actions share this one receiver; an intent with any other action is only logged.
     */
    private var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            NeoLog.info(TAG, "action: " + intent.action)
            NeoLog.info(TAG, "extras: " + intent.extras)
            when (intent.action) {
                caltaVoDeviceAction -> {
                    handleDeviceInfo(intent)
                }
                batteryInfoAction -> {
                  handleBatteryInfo(intent)
                }
            }

        }
    }

    /**
     * A missing extra gives an empty list, which still reaches listeners and the event reporter as
     * an empty update.
     */
    private fun handleBatteryInfo(intent: Intent) {
        val batteryInfoArrayList: List<BatteryInfo>
        if (isZTE) {
            val zteBatteryInfoList =
                intent.getParcelableArrayListExtra<com.talletia.caltavo.BatteryInfo>(batteryInfosKey)?:
                listOf()
            batteryInfoArrayList = toBatteryInfoList(zteBatteryInfoList)
        } else {
            batteryInfoArrayList = intent.getParcelableArrayListExtra(batteryInfosKey)?: listOf()
        }
        NeoLog.info(TAG, "intent action ==  " + intent.action +
                "  batteryInfoArrayList = " + batteryInfoArrayList)
        // The repository entry for each address is overwritten before any listener is notified.
        batteryInfoArrayList.forEach {
            BatteryInfoRepository.put(it.address, it)
        }
        notifyBatteryListeners(batteryInfoArrayList)
    }

    private fun handleDeviceInfo(intent: Intent) {
        val simpleDeviceInfoArrayList: List<SimpleDeviceInfo>
        if (isZTE) {
            val zteDeviceInfoList =
                intent.getParcelableArrayListExtra<com.talletia.caltavo.SimpleDeviceInfo>(
                    simpleDeviceInfosKey
                )?:
                listOf()
            simpleDeviceInfoArrayList = toSimpleDeviceInfoList(zteDeviceInfoList)
        } else {
            simpleDeviceInfoArrayList = intent.getParcelableArrayListExtra(simpleDeviceInfosKey)?:
            listOf()
        }
        // The map is cleared even when the new list is empty, so an empty broadcast drops every
        // known device but notifies no listener.
        caltaVoDeviceInfo.clear()
        if (simpleDeviceInfoArrayList.isNotEmpty()) {
            NeoLog.info(TAG, "simpleDeviceInfo size is ${simpleDeviceInfoArrayList.size}")
            val typeList = ArrayList<Int>()
            simpleDeviceInfoArrayList.forEach {
                // If two entries share an address, the later one replaces the earlier one.
                caltaVoDeviceInfo[it.address] = it
                if (!typeList.contains(it.type)) {
                    typeList.add(it.type)
                }
            }
            // 刷新耳机状态
            notifyConnectionStates()
        }
    }

    /**
     * Listeners receive the whole list first, and then each entry is reported through
     * sendBatteryEvents.
     */
    private fun notifyBatteryListeners(batteryInfoArrayList: List<BatteryInfo>) {
        listeners.forEach {
            it.onBatteryInfos(batteryInfoArrayList)
        }
        sendBatteryEvents(batteryInfoArrayList)
    }

    private fun notifyDeviceListeners(deviceInfo: SimpleDeviceInfo, isConnected: Boolean) {
        listeners.forEach {
            it.onDeviceStateChanged(deviceInfo, isConnected)
        }
    }

    private fun notifyConnectionStates() {
        // Iterates over a snapshot made by toMap, so the map can change during callbacks.
        // Addresses that fail checkBluetoothAddress are skipped; valid ones report true only when
        // the remote device is connected, otherwise false.
        caltaVoDeviceInfo.toMap().forEach { (address, info) ->
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                val device = bluetoothAdapter.getRemoteDevice(address)
                if (device != null && device.isDeviceConnected()) {
                    notifyDeviceListeners(info, true)
                } else {
                    notifyDeviceListeners(info, false)
                }
            }
        }
    }

    /**
     * Only addresses already in the map are forwarded, and a null device or an unknown address is
     * ignored.
     */
    private fun notifyDeviceStateChanged(device: BluetoothDevice?, isConnected: Boolean) {
        val address = device?.address
        if (address != null && caltaVoDeviceInfo.containsKey(address)) {
            notifyDeviceListeners(caltaVoDeviceInfo[address]!!, isConnected)
        }
    }

    private fun sendBatteryEvents(batteryInfoArrayList: List<BatteryInfo>) {
        batteryInfoArrayList.forEach {
            // Uses the same type-to-Device table as getDeviceByAddress; an entry with any other
            // type sends no event.
            val device = when (it.type) {
                260 -> Device.AUTOBOTS_HEADSET
                258 -> Device.HANG_HEADSET
                257 -> Device.TWS_HEADSET
                else -> null
            }
            // A null address is reported as an empty string.
            val address = it.address?: ""
            if (device != null) {
                // copyOf gives the reporter its own copy of the level array, not the one held by
                // the BatteryInfo.
                BigEventReporter.reportBatteryLevel(device, address, it.batteryLevel.copyOf())
            }
        }
    }

    /**
     * Returns null both for an address missing from the map and for a type outside the three
     * mapped codes.
     */
    fun getDeviceByAddress(address: String): Device? {
        val deviceInfo = caltaVoDeviceInfo[address]
        return when (deviceInfo?.type) {
            260 -> Device.AUTOBOTS_HEADSET
            258 -> Device.HANG_HEADSET
            257 -> Device.TWS_HEADSET
            else -> null
        }
    }

    /**
     * True if at least one device of this type is connected. For example, with two entries of type
     * 257 where only the second is connected, it returns true on the second pass. A null address
     * becomes an empty string, which fails checkBluetoothAddress and is skipped.
     */
    fun hasConnectedType(type: Int): Boolean {
        val deviceInfoList = caltaVoDeviceInfo.values.filter { it.type == type }
        if (deviceInfoList.isEmpty()) {
            return false
        }
        deviceInfoList.forEach {
            val address = it.address?: ""
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                val device = bluetoothAdapter.getRemoteDevice(address)
                if (device != null && device.isDeviceConnected()) {
                    return true
                }
            }
        }
        return false
    }

    fun refreshBatteryInfo() {
        NeoLog.info(TAG, "refresh Battery ")
        IntentFilter().apply {
            addAction(batteryInfoAction)
            // Passing a null receiver returns the last sticky broadcast for the action without
            // registering anything, so this reads the current battery data on demand.
            val intent = ContextHolder.context.registerReceiver(null, this)
            if (intent != null) {
                handleBatteryInfo(intent)
            } else {
                NeoLog.debug(TAG, "battery intent is null ")
            }
        }
    }

    fun refreshDeviceInfo() {
        NeoLog.info(TAG, "refresh DeviceInfo ")
        IntentFilter().apply {
            addAction(caltaVoDeviceAction)
            // Same sticky read as refreshBatteryInfo, which lets the device map be rebuilt without
            // waiting for a new broadcast.
            val intent = ContextHolder.context.registerReceiver(null, this)
            if (intent != null) {
                handleDeviceInfo(intent)
            } else {
                NeoLog.debug(TAG, "device intent is null ")
            }
        }

    }

    fun registerCaltaVoReceiver() {
        if (registered) {
            return
        }
        registered = true
        IntentFilter().apply {
            addAction(caltaVoDeviceAction)
            addAction(batteryInfoAction)
        }.let {
            ContextHolder.context.registerReceiver(receiver, it)
        }
    }

    /**
     * Removing the last listener unregisters the receiver, which also clears the device map; a
     * null or unknown listener still triggers this emptiness check.
     */
    fun removeListener(listener: HeadSetListener?) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            unregisterCaltaVoReceiver()
        }
    }

    /**
     * With isComplement, the current connection state of every known device is replayed to all
     * listeners, including those added earlier, right after registration.
     */
    fun addListener(listener: HeadSetListener, isComplement: Boolean = true) {
        listeners.add(listener)
        registerCaltaVoReceiver()
        if (isComplement) {
            notifyConnectionStates()
        }
    }

    fun unregisterCaltaVoReceiver() {
        if (registered) {
            // After this clear, getDeviceByAddress returns null and hasConnectedType returns false
            // until a new device broadcast arrives or refreshDeviceInfo runs.
            caltaVoDeviceInfo.clear()
            ContextHolder.context.unregisterReceiver(receiver)
        }
        registered = false
    }
}
