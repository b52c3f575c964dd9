/*
 * Tracks whether any headphone output is present by combining three flags (wired jack, USB audio
 * device, Bluetooth headset) and a test override, and reports the combined value to one listener.
 * start seeds the flags from current system state, reports once unconditionally, then registers a
 * broadcast receiver whose events update single flags through onPluggedChanged. Bluetooth is
 * checked asynchronously: ACL and adapter broadcasts request a HEADSET profile proxy, and a
 * coroutine on the main dispatcher polls it for connected devices. stop unregisters the receiver,
 * cancels polling and clears the flags and the listener.
 */
package io.mimi.sdk.testflow.util

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothProfile.ServiceListener
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build

import androidx.annotation.RequiresPermission

import io.mimi.sdk.core.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class HeadsetConnectivityObserver : CoroutineScope {

    private val log by Log

    /**
     * A non-null listener marks the observer as started; stop and onServiceConnected both test it.
     */
    private var listener: HeadsetConnectivityObserverListener? = null
    /**
     * The last proxy delivered to the service listener, closed again by stopObservingBluetooth.
     */
    private var bluetoothProfile: BluetoothProfile? = null
    /**
     * The polling job for the current proxy, cancelled before any new observation begins.
     */
    private var bluetoothHeadsetConnectedChecker: Job? = null

    /**
     * Coroutines launched here run on the main thread, so polling results update the flags on the
     * same thread as the broadcasts.
     */
    override val coroutineContext: MainCoroutineDispatcher = Dispatchers.Main

    /**
     * The last known state of each transport; isConnected ORs them together.
     */
    private var wiredPlugged = false
    private var usbPlugged = false
    private var wirelessConnected = false

    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        BluetoothAdapter.getDefaultAdapter()
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            if (context == null || intent == null) {
                log.w("onReceive: Unexpected broadcast received: context: $context, intent: $intent")
                return
            }

            log.i("onReceive(intent.action: ${intent.action})")

            // Each branch passes only the flags it knows about, and omitted flags keep their
            // values.
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED,
                UsbManager.ACTION_USB_DEVICE_DETACHED -> onPluggedChanged(usb = isUsbConnected(context))
                Intent.ACTION_HEADSET_PLUG -> {
                    // A state of 0 means unplugged and 1 means plugged; a missing extra gives -1,
                    // which is ignored.
                    when (intent.getIntExtra("state", -1)) {
                        0 -> onPluggedChanged(wired = false)
                        1 -> onPluggedChanged(wired = true)
                        else -> {
                            // no-op
                        }
                    }
                }
                // All three flags are cleared together, so the listener gets one false callback if
                // any flag was set.
                AudioManager.ACTION_AUDIO_BECOMING_NOISY -> onPluggedChanged(
                    wired = false,
                    usb = false,
                    wireless = false
                )
                // Stopping first cancels the previous poll and closes the previous proxy before a
                // new one is requested.
                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    stopObservingBluetooth()
                    startObservingBluetooth(context)
                }
                // A disconnect clears the wireless flag at once without polling.
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    stopObservingBluetooth()
                    onPluggedChanged(wireless = false)
                }
                // The new adapter state is not read from the intent; the profile is queried again
                // instead.
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    stopObservingBluetooth()
                    startObservingBluetooth(context)
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    private fun bluetoothListener(context: Context) = object : ServiceListener {

        @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
        fun BluetoothProfile.connectedDevices(): Boolean {
            val connectedDevices = connectedDevices
            return connectedDevices != null && connectedDevices.isNotEmpty()
        }

        @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
            log.i("onServiceConnected(profile: $profile, proxy: $proxy)")
            // A proxy that arrives after stop is closed at once and never polled.
            if (listener == null) {
                bluetoothAdapter?.closeProfileProxy(BluetoothProfile.HEADSET, proxy)
                return
            }
            // Any earlier poll and proxy are dropped, so at most one poll job runs at a time.
            stopObservingBluetooth()

            bluetoothProfile = proxy
            // A proxy of another type is stored but never polled, and the wireless flag is left as
            // it was.
            if (proxy !is BluetoothHeadset) return

            // Perform a max of 20 checks with a 500ms delay before each of them.

            bluetoothHeadsetConnectedChecker = launch {
                var bluetoothVerifications = 0
                var isConnected = false
                delay(500)

                fun verifyDeviceIsConnected() {
                    // On API 31 and above without BLUETOOTH_CONNECT the proxy is not queried, and
                    // the result counts as not connected.
                    isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (context.isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                            proxy.connectedDevices()
                        } else false
                    } else proxy.connectedDevices()

                    bluetoothVerifications++
                }

                verifyDeviceIsConnected()
                // Polling stops at the first true. If no device ever appears, checks run at 500,
                // 1000 … 10000 ms and false is reported after the 20th.
                while (!isConnected && bluetoothVerifications < 20) {
                    delay(500)
                    verifyDeviceIsConnected()
                }

                // Only the final result is reported, and a job cancelled by stopObservingBluetooth
                // never reaches this line.
                onPluggedChanged(wireless = isConnected)
            }
        }

        override fun onServiceDisconnected(profile: Int) {
            onPluggedChanged(wireless = false)
        }
    }

    private fun stopObservingBluetooth() {
        bluetoothHeadsetConnectedChecker?.cancel()
        bluetoothProfile?.let { proxy ->
            bluetoothAdapter?.closeProfileProxy(BluetoothProfile.HEADSET, proxy)
        }
    }

    private fun startObservingBluetooth(context: Context) {
        bluetoothAdapter?.getProfileProxy(context, bluetoothListener(context), BluetoothProfile.HEADSET)
    }

    /**
     * isMockedHeadphones makes this true whatever the flags say.
     */
    private fun isConnected(): Boolean =
        wiredPlugged || usbPlugged || wirelessConnected || isMockedHeadphones

    /**
     * A null argument leaves its flag unchanged, and force notifies even when nothing flipped.
     * Example: with wired=true and the others false, calling with wired=false changes the result
     * from true to false and invokes the listener with false; calling with usb=false afterwards
     * changes nothing, so no callback is made.
     */
    private fun onPluggedChanged(
        wired: Boolean? = null,
        usb: Boolean? = null,
        wireless: Boolean? = null,
        force: Boolean = false
    ) {
        log.i("onPluggedChanged(wired: $wired, usb: $usb, wireless: $wireless)")
        val prevConnected = isConnected()
        if (wired != null) wiredPlugged = wired
        if (usb != null) usbPlugged = usb
        if (wireless != null) wirelessConnected = wireless
        val currentConnected = isConnected()

        log.i("prevConnected: $prevConnected / currentConnected: $currentConnected")
        if (prevConnected != currentConnected || force) {
            listener?.invoke(currentConnected)
        }
    }

    /**
     * The forced call gives the listener an initial value before any broadcast arrives.
     */
    fun start(ctx: Context, listener: HeadsetConnectivityObserverListener) {
        this.listener = listener
        onPluggedChanged(wired = isWiredConnected(ctx), usb = isUsbConnected(ctx), wireless = isWirelessConnected(ctx), force = true)
        ctx.registerReceiver(connectivityReceiver, intentFilter)
    }

    fun stop(ctx: Context) {
        // The guard makes a repeated stop a no-op, so the receiver is never unregistered twice.
        if (listener != null) {
            ctx.unregisterReceiver(connectivityReceiver)
            stopObservingBluetooth()
            wiredPlugged = false
            usbPlugged = false
            wirelessConnected = false
            listener = null
        }
    }

    companion object {
        /**
         * A test switch that makes the observer report headphones as connected.
         */
        internal var isMockedHeadphones = false

        private val intentFilter = IntentFilter().apply {
            arrayOf(
                AudioManager.ACTION_AUDIO_BECOMING_NOISY,
                Intent.ACTION_HEADSET_PLUG,
                UsbManager.ACTION_USB_DEVICE_ATTACHED,
                UsbManager.ACTION_USB_DEVICE_DETACHED,
                BluetoothDevice.ACTION_ACL_CONNECTED,
                BluetoothDevice.ACTION_ACL_DISCONNECTED,
                BluetoothAdapter.ACTION_STATE_CHANGED
            ).forEach {
                addAction(it)
            }
        }

        @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
        private fun headSetConnected(): Boolean {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            // This reads the connection state of the HEADSET profile as a whole, not of a
            // particular device.
            return adapter != null && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
        }

        @Suppress("DEPRECATION")
        private fun isUsbConnected(context: Context) = (context.getSystemService(Context.USB_SERVICE) as UsbManager)
            .deviceList
            .values
            .firstOrNull { it.isUsbAudio() } != null

        private fun UsbDevice.isUsbAudio(): Boolean {
            return (0 until interfaceCount)
                .map { getInterface(it).interfaceClass }
                .contains(UsbConstants.USB_CLASS_AUDIO)
        }

        /**
         * Only wired headset and wired headphone outputs count; speakers and other outputs are
         * ignored.
         */
        private fun isWiredConnected(context: Context): Boolean = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .map { it.type }
            .let {
                it.contains(AudioDeviceInfo.TYPE_WIRED_HEADSET) || it.contains(AudioDeviceInfo.TYPE_WIRED_HEADPHONES)
            }

        @SuppressLint("MissingPermission")
        private fun isWirelessConnected(context: Context): Boolean {
            // On API 31 and above, a missing BLUETOOTH_CONNECT permission yields false instead of
            // calling headSetConnected.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.isPermissionGranted(
                    Manifest.permission.BLUETOOTH_CONNECT
                ) && headSetConnected()
            } else {
                headSetConnected()
            }
        }
    }
}
