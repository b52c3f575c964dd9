/*
 * Tracks whether a USB device whose product name matches Device.BH4010 is attached and publishes
 * the result in attachedState. register installs a broadcast receiver for USB attach and detach
 * events, then starts a coroutine that scans the current USB device list, because the receiver
 * only sees events that occur after registration. The isRegistered flag lets register and
 * unregister be called repeatedly without side effects. A coroutine started when the object first
 * initializes logs each new value of attachedState.
 */
package cn.dradaria.device.ui3.bh4010

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.matchesDeviceName
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow

object DongleReceiver {
    private const val TAG = "DongleReceiver"

    /**
     * The SupervisorJob stops one failing child from cancelling the scope, which runs both the
     * logging collector and the startup scan.
     */
    private val scope = GlobalScope +
            CoroutineName("DongleReceiver") +
            SupervisorJob()

    /**
     * Makes repeated calls no-ops, because unregisterReceiver throws for a receiver that is not
     * registered.
     */
    private var isRegistered = false

    // USB filter for attach/detach
    private val usbFilter = IntentFilter().apply {
        addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
    }

    /**
     * StateFlow drops equal values, so a repeated attach event for the same state emits nothing
     * new.
     */
    val attachedState = MutableStateFlow(false)

    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
            // A missing device or name falls through to the name match below rather than throwing.
            val name = device?.productName.orEmpty()

            Log.i(TAG, "onReceive: action=$action $name")
            val isBH4010 = Device.BH4010.matchesDeviceName(name)
            NeoLog.verbose(TAG, "isBH4010 $isBH4010")
            // Events for any other USB device return here, so plugging or unplugging an unrelated
            // device never changes attachedState.
            if (!isBH4010) {
                return
            }

            when (action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    attachedState.value = true
                }
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    attachedState.value = false
                }
            }
        }
    }

    init {
        // Logs every change of the dongle state
        scope.launch {
            attachedState.collect { attached ->
                NeoLog.info("DongleReceiver","dongle ${attached} ")
            }
        }
    }

    fun register() {
        if (isRegistered) return
        isRegistered = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextHolder.getAppContext().registerReceiver(usbReceiver, usbFilter, Context.RECEIVER_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            ContextHolder.getAppContext().registerReceiver(usbReceiver, usbFilter)
        }

        // Checks whether a BH4010 dongle is already attached
        scope.launch {
            val usbManager = ContextHolder.getAppContext()
                .getSystemService(Context.USB_SERVICE) as UsbManager
            val hasBh = usbManager.deviceList.values.any {
                Device.BH4010.matchesDeviceName(it.productName.orEmpty())
            }
            // The scan can only set the state to true and never clears it when no dongle is found.
            if (hasBh) {
                attachedState.value = true
            }
        }
    }

    fun unregister() {
        if (!isRegistered) return
        ContextHolder.getAppContext().unregisterReceiver(usbReceiver)
        isRegistered = false
    }
}
