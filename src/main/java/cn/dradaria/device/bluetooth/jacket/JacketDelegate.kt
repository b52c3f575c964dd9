package cn.dradaria.device.bluetooth.jacket

import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import android.content.Context
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.ConnectStateCallback
import cn.dradaria.device.mannager.GattOperationCallback
import listeners.JacketListener

/**
 * Adapts JacketListener onto JacketProcessor. Every command is passed straight to the processor,
 * and the only state kept here is the control-enabled flag.
 */
class JacketDelegate(
    context: Context,
    jackListener: ConnectStateCallback,
    currAddress: String,
    val jacketProcessor: JacketProcessor
) : BaseBluetoothClient(context, jackListener, currAddress, jacketProcessor), JacketListener {

    /**
     * Held only in memory and starts false for each new instance. Changing it sends nothing to the
     * device; it is only reported back by isControlEnabled().
     */
    private var controlEnabled = false

    override fun enableNotifications() {
        jacketProcessor.lightWriteD1()
    }

    override fun setControlEnabled(enabled: Boolean) {
        this.controlEnabled = enabled
    }

    override fun startHeartbeat() {
        jacketProcessor.lightWriteH()
    }

    override fun stopHeartbeat() {
        jacketProcessor.lightWriteK0()
    }

    override fun readFirmwareVersion() {
        jacketProcessor.lightWriteK5()

    }

    /**
     * The callback may be null and is passed on unchanged. Any null handling is up to the
     * processor.
     */
    override fun bindDevice(deviceType: Device, callback: GattOperationCallback?) {
        jacketProcessor.connectDevice(deviceType, callback)
    }

    override fun disconnect() {
        jacketProcessor.lightWriteS4()
    }

    override fun requestMtu() {
        jacketProcessor.lightWriteT0()
    }

    override fun readHardwareVersion() {
        jacketProcessor.lightWriteT5()

    }

    override fun onConnected() {
        jacketProcessor.lightWriteV()
    }

    override fun onDisconnected() {
        jacketProcessor.handVersionRead()
    }

    override fun readBattery() {
        jacketProcessor.softVersionRead()
    }

    override fun setupTempControl() {
        jacketProcessor.lightWriteX1()

    }

    override fun resetDevice() {
        jacketProcessor.lightWriteZ1()
    }

    override fun startOta() {
        jacketProcessor.lightWriteB4()
    }

    override fun close() {
        jacketProcessor.fanWriteD()
    }

    override fun syncSettings() {
        jacketProcessor.lightWriteE1()

    }

    override fun open() {
        jacketProcessor.queryTemperature()
    }

    override fun queryState() {
        jacketProcessor.lightWriteG6()

    }

    override fun pause() {
        jacketProcessor.lightReadI()
    }

    override fun resume() {
        jacketProcessor.hallWriteJ()
    }

    override fun reconnect() {
        jacketProcessor.fanWriteK()

    }

    override fun cancel() {
        jacketProcessor.hallWriteL()
    }

    override fun startUpdate() {
        jacketProcessor.fanReadM()
    }

    override fun stopUpdate() {
        jacketProcessor.lightWriteM0()
    }

    override fun initialize() {
        jacketProcessor.hallReadN()
    }

    fun refresh() {
        jacketProcessor.lightWriteO()
    }

    override fun readTemperature() {
        jacketProcessor.lightWriteP5()
    }

    override fun writeCharacteristic(
        sUUID: String,
        cUUID: String,
        value: ByteArray,
        isControlCmd: Boolean
    ) {
        // All four arguments, including isControlCmd, are forwarded as given. No check is made
        // against controlEnabled here.
        jacketProcessor.sendCommand(sUUID, cUUID, value, isControlCmd)

    }

    override fun startScanning() {
        jacketProcessor.fanWriteR()
    }


    override fun onDeviceDiscovered(deviceType: Device) {
        jacketProcessor.connectOta(deviceType)
    }

    override fun clearCache() {
        jacketProcessor.lightWriteV5()
    }

    /**
     * Returns the last value given to setControlEnabled, or false if it was never called.
     */
    override fun isControlEnabled(): Boolean {
        return controlEnabled
    }

    override fun checkStatus() {
        jacketProcessor.lightWriteZ0()
    }

}
