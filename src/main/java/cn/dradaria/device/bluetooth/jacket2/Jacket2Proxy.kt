package cn.dradaria.device.bluetooth.jacket2

import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import android.content.Context
import api.Jacket2Api
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.ConnectStateCallback
import cn.dradaria.device.mannager.GattOperationCallback

/**
 * Thin delegate: every lifecycle and GATT call goes straight to processor, while readiness is kept
 * here in this class instead.
 */
class Jacket2Proxy(
    context: Context,
    jackListener: ConnectStateCallback,
    currentDevice: String,
    private val processor: Jacket2Processor
) : BaseBluetoothClient(context, jackListener, currentDevice, processor), Jacket2Api {
    /**
     * Starts false and changes only through setReady; isReady returns it without asking processor
     * whether a connection exists.
     */
    private var mReady = false;
    override fun setReady(ready: Boolean) {
        mReady = ready;
    }

    override fun connect(deviceType: Device, operationCallback: GattOperationCallback?) {
        processor.connect(deviceType, operationCallback)
    }

    override fun close() {
        processor.close()
    }

    override fun release() {
        processor.release()
    }

    override fun reset() {
        processor.reset()
    }

    override fun start() {
        processor.start()
    }

    override fun stop() {
        processor.stop()
    }

    override fun pause() {
        processor.pause()
    }

    override fun resume() {
        processor.resume()
    }

    override fun clear() {
        processor.clear()
    }

    override fun sync() {
        processor.sync()
    }

    override fun flush() {
        processor.flush()
    }

    override fun retry() {
        processor.retry()
    }

    override fun cancel() {
        processor.cancel()
    }

    override fun writeCharacteristic(sUUID: String, cUUID: String, value: ByteArray, needResponse: Boolean) {
        processor.writeCharacteristic(sUUID, cUUID, value, needResponse)
    }

    override fun requestData() {
       processor.requestData()
    }

    override fun disconnect(deviceType: Device) {
        processor.disconnect(deviceType)
    }

    override fun isReady(): Boolean {
        return mReady
    }
}
