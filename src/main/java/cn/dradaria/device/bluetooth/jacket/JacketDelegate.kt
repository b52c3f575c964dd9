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
    private val processor: JacketProcessor
) : BaseBluetoothClient(context, jackListener, currAddress, processor), JacketListener {

    /**
     * Held only in memory and starts false for each new instance. Changing it sends nothing to the
     * device; it is only reported back by isControlEnabled().
     */
    private var controlEnabled = false

    override fun enableNotifications() {
        processor.lightWriteD1()
    }

    override fun setControlEnabled(enabled: Boolean) {
        this.controlEnabled = enabled
    }

    override fun startHeartbeat() {
        processor.lightWriteH()
    }

    override fun stopHeartbeat() {
        processor.lightWriteK0()
    }

    override fun readFirmwareVersion() {
        processor.lightWriteK5()

    }

    /**
     * The callback may be null and is passed on unchanged. Any null handling is up to the
     * processor.
     */
    override fun bindDevice(deviceType: Device, callback: GattOperationCallback?) {
        processor.connectDevice(deviceType, callback)
    }

    override fun disconnect() {
        processor.lightWriteS4()
    }

    override fun requestMtu() {
        processor.lightWriteT0()
    }

    override fun readHardwareVersion() {
        processor.lightWriteT5()

    }

    override fun onConnected() {
        processor.lightWriteV()
    }

    override fun onDisconnected() {
        processor.handVersionRead()
    }

    override fun readBattery() {
        processor.softVersionRead()
    }

    override fun setupTempControl() {
        processor.lightWriteX1()

    }

    override fun resetDevice() {
        processor.lightWriteZ1()
    }

    override fun startOta() {
        processor.lightWriteB4()
    }

    override fun close() {
        processor.fanWriteD()
    }

    override fun release() {
        processor.hallWriteE()

    }

    override fun syncSettings() {
        processor.lightWriteE1()

    }

    override fun open() {
        processor.queryTemperature()
    }

    override fun queryState() {
        processor.lightWriteG6()

    }

    override fun pause() {
        processor.lightReadI()
    }

    override fun resume() {
        processor.hallWriteJ()
    }

    override fun reconnect() {
        processor.fanWriteK()

    }

    override fun cancel() {
        processor.hallWriteL()
    }

    override fun startUpdate() {
        processor.fanReadM()
    }

    override fun stopUpdate() {
        processor.lightWriteM0()
    }

    override fun initialize() {
        processor.hallReadN()
    }

    override fun refresh() {
        processor.lightWriteO()
    }

    override fun readTemperature() {
        processor.lightWriteP5()
    }

    override fun writeCharacteristic(
        sUUID: String,
        cUUID: String,
        value: ByteArray,
        isControlCmd: Boolean
    ) {
        // All four arguments, including isControlCmd, are forwarded as given. No check is made
        // against controlEnabled here.
        processor.sendCommand(sUUID, cUUID, value, isControlCmd)

    }

    override fun startScanning() {
        processor.fanWriteR()
    }


    override fun onDeviceDiscovered(deviceType: Device) {
        processor.connectOta(deviceType)
    }

    override fun clearCache() {
        processor.lightWriteV5()
    }

    /**
     * Returns the last value given to setControlEnabled, or false if it was never called.
     */
    override fun isControlEnabled(): Boolean {
        return controlEnabled
    }

    override fun checkStatus() {
        processor.lightWriteZ0()
    }

}
