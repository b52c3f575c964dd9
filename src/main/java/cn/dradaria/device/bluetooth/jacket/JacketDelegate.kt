/*
 * Maps the JacketListener calls onto a JacketProcessor. Almost every override makes one fixed
 * processor call and passes its arguments through unchanged, so what each event does is decided
 * only by this mapping, not by the override's name. The same processor object is given to
 * BaseBluetoothClient and also kept here. Apart from that, the only state is a control flag that
 * is set and read back but not checked by any forwarding method.
 */
package cn.dradaria.device.bluetooth.jacket

import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import android.content.Context
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.ConnectStateCallback
import cn.dradaria.device.mannager.GattOperationCallback
import listeners.JacketListener

class JacketDelegate(
    context: Context,
    jackListener: ConnectStateCallback,
    currAddress: String,
    val jacketProcessor: JacketProcessor
) : BaseBluetoothClient(context, jackListener, currAddress, jacketProcessor), JacketListener {

    /**
     * Starts false. Only setControlEnabled changes it and only isControlEnabled reads it.
     */
    private var controlEnabled = false

    override fun enableNotifications() {
        jacketProcessor.lightWriteCmd7()
    }

    override fun setControlEnabled(enabled: Boolean) {
        this.controlEnabled = enabled
    }

    override fun startHeartbeat() {
        jacketProcessor.lightWriteCmd3()
    }

    override fun stopHeartbeat() {
        jacketProcessor.lightWriteCmd5()
    }

    override fun readFirmwareVersion() {
        jacketProcessor.lightWriteCmd14()

    }

    /**
     * The nullable callback is forwarded as it is, and whether it is ever invoked is left to
     * connectDevice.
     */
    override fun bindDevice(deviceType: Device, callback: GattOperationCallback?) {
        jacketProcessor.connectDevice(deviceType, callback)
    }

    /**
     * This is the one override that does not call the processor here; it runs only the base class
     * logic.
     */
    override fun disconnect() {
        super.disconnect()
    }

    override fun requestMtu() {
        jacketProcessor.lightWriteCmd10()
    }

    override fun readHardwareVersion() {
        jacketProcessor.lightWriteCmd2()

    }

    override fun onConnected() {
        jacketProcessor.lightWriteCmd12()
    }

    override fun onDisconnected() {
        jacketProcessor.handVersionRead()
    }

    override fun readBattery() {
        jacketProcessor.softVersionRead()
    }

    override fun setupTempControl() {
        jacketProcessor.lightWriteCmd8()

    }

    override fun resetDevice() {
        jacketProcessor.lightWriteCmd9()
    }

    override fun startOta() {
        jacketProcessor.lightWriteCmd18()
    }

    override fun close() {
        jacketProcessor.fanWriteCmd2()
    }

    override fun syncSettings() {
        jacketProcessor.lightWriteCmd6()

    }

    override fun open() {
        jacketProcessor.queryTemperature()
    }

    override fun queryState() {
        jacketProcessor.lightWriteCmd13()

    }

    override fun pause() {
        jacketProcessor.lightRead()
    }

    override fun resume() {
        jacketProcessor.hallWriteCmd3()
    }

    override fun reconnect() {
        jacketProcessor.fanWriteCmd1()

    }

    override fun cancel() {
        jacketProcessor.hallWriteCmd2()
    }

    override fun startUpdate() {
        jacketProcessor.fanRead()
    }

    override fun stopUpdate() {
        jacketProcessor.lightWriteCmd4()
    }

    override fun initialize() {
        jacketProcessor.hallRead()
    }

    /**
     * Without override this is not part of the listener or base-class contract, so it can only be
     * reached through a JacketDelegate reference.
     */
    fun refresh() {
        jacketProcessor.lightWriteCmd17()
    }

    override fun readTemperature() {
        jacketProcessor.lightWriteCmd15()
    }

    /**
     * The service UUID, characteristic UUID, payload and control flag go to sendCommand unchanged,
     * and controlEnabled is not checked on the way.
     */
    override fun writeCharacteristic(
        sUUID: String,
        cUUID: String,
        value: ByteArray,
        isControlCmd: Boolean
    ) {
        jacketProcessor.sendCommand(sUUID, cUUID, value, isControlCmd)

    }

    override fun startScanning() {
        jacketProcessor.fanWriteCmd3()
    }


    /**
     * Discovery leads straight to connectOta with the discovered type, and no other step runs
     * first.
     */
    override fun onDeviceDiscovered(deviceType: Device) {
        jacketProcessor.connectOta(deviceType)
    }

    override fun clearCache() {
        jacketProcessor.lightWriteCmd1()
    }

    override fun isControlEnabled(): Boolean {
        return controlEnabled
    }

    override fun checkStatus() {
        jacketProcessor.lightWriteCmd11()
    }

}
