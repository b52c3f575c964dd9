package cn.dradaria.device.bluetooth.jacket2

import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import android.content.Context
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.ConnectStateCallback
import cn.dradaria.device.mannager.GattOperationCallback

/**
 * Thin delegate: every lifecycle and GATT call goes straight to processor, while readiness is kept
 * here in this class instead. The lifecycle names forward to the processor's commands (hall, hall
 * writes, fan, fan writes, versions, light); clear keeps the client's own clear.
 */
class Jacket2Proxy(
    context: Context,
    jackListener: ConnectStateCallback,
    currentDevice: String,
    val jacket2Processor: Jacket2Processor
) : BaseBluetoothClient(context, jackListener, currentDevice, jacket2Processor) {
    /**
     * Starts false and changes only through setReady; isReady returns it without asking processor
     * whether a connection exists.
     */
    private var mReady = false;
    fun setReady(ready: Boolean) {
        mReady = ready;
    }

    fun connect(deviceType: Device, operationCallback: GattOperationCallback?) {
        jacket2Processor.ota(deviceType)
    }

    fun close() {
        jacket2Processor.hall()
    }

    fun reset() {
        jacket2Processor.hallWPower()
    }

    fun start() {
        jacket2Processor.hallWDirt()
    }

    fun stop() {
        jacket2Processor.hallWLevel()
    }

    fun pause() {
        jacket2Processor.fan()
    }

    fun resume() {
        jacket2Processor.fanWPower()
    }

    override fun clear() {
        super.clear()
    }

    fun sync() {
        jacket2Processor.fanWLevel()
    }

    fun flush() {
        jacket2Processor.fanWMode()
    }

    fun retry() {
        jacket2Processor.firmware()
    }

    fun cancel() {
        jacket2Processor.software()
    }

    fun writeCharacteristic(sUUID: String, cUUID: String, value: ByteArray, needResponse: Boolean) {
        jacket2Processor.sendCommand(sUUID, cUUID, value, needResponse)
    }

    fun requestData() {
       jacket2Processor.light()
    }

    fun disconnect(deviceType: Device) {
        jacket2Processor.lightW()
    }

    fun isReady(): Boolean {
        return mReady
    }
}
