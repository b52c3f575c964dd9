/*
 * Drives a USB-connected device through the shared UsbUtils singleton and mirrors USBDeviceManager
 * connection state into a local ConnectionStatus and DeviceInfoEntity. addWatcher registers the
 * caller and, once per driver, a USBDeviceManager listener that rewrites that state on each
 * connection or status event and then fans it out to every registered watcher. A connect event
 * carrying a HID device also marks the shared DeviceConnector as USB. Without setContext,
 * listInputDevices reports an empty list and connect and callback writes pass a null context.
 */
package com.zenverex.gtouch.device

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.google.gson.Gson
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil
import com.zenverex.gtouch.device.usb.USBDeviceManager
import com.zenverex.gtouch.device.usb.UsbUtils
import com.zenverex.gtouch.device.utils.LogUtils
import device.info.DeviceInfoEntity
import com.zenverex.gtouch.device.DeviceStateListener
import com.zenverex.gtouch.device.ConnectionStatus
import java.util.Collections
import java.util.LinkedList

class UsbDeviceDriver : DeviceDriver {
    private val tag = UsbDeviceDriver::class.java.simpleName
    private var context: Context? = null
    private var connectListener: USBDeviceManager.Listener? = null
    /**
     * Iteration and the remove-then-add pair lock on this list explicitly so fan-out and watcher
     * updates do not interleave; null entries are allowed.
     */
    private val mWatchers =
        Collections.synchronizedList(LinkedList<DeviceStateListener?>())


    /**
     * Fetched from UsbUtils.getInstance() on every access; the null checks below cover a null
     * result.
     */
    private val usbDeviceManager: UsbUtils?
        get() = UsbUtils.getInstance()

    /**
     * Replaced with a fresh object on NOT events and mutated in place on connect events, so anyone
     * holding the current object sees connect updates.
     */
    override var status: ConnectionStatus = ConnectionStatus()
        private set
    override var deviceInfo: DeviceInfoEntity = DeviceInfoEntity()
        private set

    override val device: Any?
        get() {
            // Null when no device has been recorded in status.
            return if (status.getDevice() != null) {
                status.getDevice() as UsbDevice
            } else {
                null
            }
        }

    companion object {
        /**
         * Compared against DeviceConnector's deviceType to select this driver.
         */
        private val typeId = 0
        fun getTypeId(): Int {
            return typeId
        }
    }

    /**
     * If the link was up before close, clear the shared connection record and stop reading
     * before disconnecting.
     */
    override fun close() {
        // Captured before close() so the cleanup below follows the state the link had beforehand.
        val wasConnected = usbDeviceManager?.isConnected == true
        usbDeviceManager?.close()

        if (usbDeviceManager != null) {
            if (wasConnected) {
                USBDeviceManager.setConnectedDevice(
                    null,
                    USBDeviceManager.ConnectType.NOT
                    )
                UsbUtils.getInstance().stopRead()
                UsbUtils.getInstance().disconnect()
            }
        }
    }

    /**
     * Clears the handle names and the shared record unconditionally, even if nothing was
     * connected.
     */
    override fun disconnect() {
        usbDeviceManager?.disconnect()
        HandleStateInfoUtil.bleName = null
        HandleStateInfoUtil.handleName = null
        USBDeviceManager.setConnectedDevice(null,USBDeviceManager.ConnectType.NOT)
    }

    override fun setContext(context: Context) {
        this.context = context
    }

    override fun connect(deviceName: String) {
        usbDeviceManager?.connectByProductName(context, deviceName, null)
    }

    /**
     * With no context the callback still runs, with an empty list; it is invoked on the calling
     * thread.
     */
    override fun listInputDevices(inputDeviceListCallback: DeviceListCallback) {
        val devices = mutableListOf<UsbDevice>()
        context?.let {
            val manager = it.getSystemService(Context.USB_SERVICE) as UsbManager
            manager.deviceList.values.forEach { device ->
                devices.add(device)
            }
        }
        inputDeviceListCallback.onDeviceList(devices)
    }

    /**
     * Without a callback this becomes a plain write with timeout 0; with one it delegates to
     * writeWithCallback, passing the context and a fixed 2.
     */
    fun writeAndRead(data: ByteArray, readCallback: UsbUtils.ReadCallback?): Boolean {
        if(readCallback == null){
            return write(data,0)
        }
        return usbDeviceManager?.writeWithCallback(context,data,2,readCallback) ?: false
    }

    fun writeAndReadWith(data: ByteArray, retries: Int, useDfuInterface : Boolean, readCallback: UsbUtils.ReadCallback?): Boolean {
        return usbDeviceManager?.writeWithRetry(data,retries,readCallback,useDfuInterface) ?: false
    }

    /**
     * The timeout is not passed on; writeData receives only the data, and a null UsbUtils gives
     * false.
     */
    override fun write(data: ByteArray, timeout: Int): Boolean {
        return usbDeviceManager?.writeData(data) ?: false
    }

    /**
     * Passes a fixed 64 with the timeout; null if UsbUtils is unavailable.
     */
    override fun read(timeout: Int): ByteArray? {
        return usbDeviceManager?.readData(64,timeout)
    }

    /**
     * The USBDeviceManager listener is built once per driver and named by this driver's
     * toString(), but attachListener is called on every addWatcher.
     */
    override fun addWatcher(listener: DeviceStateListener?) {
        addWatcherLocked(listener)
        if(connectListener == null){
            connectListener = object : USBDeviceManager.Listener(this.toString()){
                override fun onStateChanged(connectionState: USBDeviceManager.ConnectionState2) {

                    // NOT swaps in empty status and info objects; other types update only when a
                    // HID device is present, otherwise status stays unchanged yet watchers are
                    // still notified.
                    if (connectionState.connectType === USBDeviceManager.ConnectType.NOT) {
                        // 无设备
                        status = ConnectionStatus()
                        deviceInfo = DeviceInfoEntity()
                    } else {
                        if(connectionState.usbHidDevice!=null) {
                            status.setState(ConnectionStatus.connectedState())
                            status.setType(getTypeId())
                            status.setName(connectionState.getProductName())
                            status.setGcmConnected(connectionState.isGcmConnected())
                            status.setDevice(connectionState.usbHidDevice?.usbDevice)
                            deviceInfo.deviceName = connectionState.getProductName()
                            // Lets a connect event alone switch the connector to USB dispatch.
                            DeviceConnector.getInstance().setDeviceType(getTypeId())
                        }
                    }
                    LogUtils.debug(
                        tag,
                        "registerDeviceStateListener: USB deviceConnectStatusInfo：$status"
                    )

                    synchronized(mWatchers) {
                        for (w in mWatchers) w?.onConnectionStatusChanged(status)
                    }
                }

                override fun onStatusChanged(statusInfo: DeviceStatusInfo) {
                    // Copies the reported fields onto the current deviceInfo object, which a later
                    // NOT event replaces wholesale.
                    deviceInfo.type = getTypeId()
                    deviceInfo.mode = statusInfo.mode
                    deviceInfo.battery = statusInfo.battery
                    deviceInfo.gcmVer = statusInfo.gcmVersion
                    deviceInfo.firmwareVersion = statusInfo.firmware
                    deviceInfo.bleVersion = statusInfo.bleVer
                    LogUtils.info(
                        tag,
                        "registerDeviceStateListener: USB deviceInfo：${Gson().toJson(deviceInfo)}"
                    )

                    synchronized(mWatchers) {
                        for (w in mWatchers) w?.onDeviceInfoChanged(deviceInfo)
                    }
                }
            }
        }
        connectListener?.let { USBDeviceManager.attachListener(it) }
    }

    override fun removeWatcher(listener: DeviceStateListener?) {
        removeWatcherLocked(listener)
    }

    override fun isConnected(): Boolean {
        // True if UsbUtils reports a link or a non-empty product name is still recorded in status,
        // which a NOT event clears.
        return usbDeviceManager?.isConnected == true ||
                status.getName()?.isNotEmpty() == true
    }

    /**
     * Removing first keeps one entry per listener and moves a re-added listener to the end of the
     * fan-out order; null is accepted like any other entry.
     */
    private fun addWatcherLocked(listener: DeviceStateListener?) {
        synchronized(mWatchers) {
            mWatchers.remove(listener)
            mWatchers.add(listener)
        }
    }

    private fun removeWatcherLocked(listener: DeviceStateListener?) {
        synchronized(mWatchers) {
            mWatchers.remove(listener)
        }
    }
}
