package cn.dradaria.device.bluetooth.jieli

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Handler
import app.bluetooth.jieli.JieLiService
import ble.BleListener
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.base.BLEProcessor
import device.callback.DeviceCallback
import java.util.UUID

/**
 * The BH4028's GATT link: builds the JieLi service (ae00, write ae01, notify ae02) once the
 * services are found, hands every notification and write to JieliDataHandler, and sends the
 * manager's commands through JieLiService. The four connect-time commands (onDisconnected5,
 * onConnected5, onRetry, onTimeout, sent in that order after connecting) are the service's
 * handshake, 07, 03 and C1 queries in the service's order; the value commands go by their
 * arguments (EQ mode and gains, three colour bytes, mode, volume).
 */
class JieliProcessor(callback: BleListener) : BLEProcessor(), DeviceCallback {
    private val dataHandler = JieliDataHandler(callback)
    private var jieLiService: JieLiService? = null
    private val handlerCallback = Handler.Callback { false }

    override fun getHandlerCallback(): Handler.Callback = handlerCallback

    override fun removeAllTask() {}

    override fun hasService(): Boolean = jieLiService != null

    override fun buildServiceAndCharacter(gatt: BluetoothGatt, status: Int): Boolean {
        if (status != BluetoothGatt.GATT_SUCCESS) return false
        val service = gatt.getService(UUID.fromString(JieLiService.SERVICE_UUID))
        val write = service?.getCharacteristic(UUID.fromString(JieLiService.WriteCharacteristic.uuid))
        val notify = service?.getCharacteristic(UUID.fromString(JieLiService.NotifyCharacteristic.uuid))
        if (service == null || write == null || notify == null) {
            NeoLog.info(logTag(), "can not find jieli service ${JieLiService.SERVICE_UUID}")
            return false
        }
        val jieli = JieLiService(dataHandler, gatt, service, write, notify)
        jieLiService = jieli
        return jieli.isNotifyReady()
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(gatt, characteristic)
        jieLiService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            dataHandler.onCharacteristicWrite(currentDevice?.address ?: "", characteristic)
        }
    }

    override fun releaseService() {
        super.releaseService()
        jieLiService = null
    }

    override fun onDisconnected5() {
        jieLiService?.sendHandshake()
    }

    override fun onConnected5() {
        jieLiService?.sendReset()
    }

    override fun onRetry() {
        jieLiService?.sendFindDevice()
    }

    override fun onTimeout() {
        jieLiService?.sendGetStatus()
    }

    override fun onListUpdated(i: Int, list: List<Int>) {
        jieLiService?.sendEqSettings(i, list.toIntArray())
    }

    override fun onRangeChanged(i: Int, totalLen: Int, addLen: Int) {
        jieLiService?.sendSetColor(i, totalLen, addLen)
    }

    override fun onStatusAck(i: Int) {
        jieLiService?.sendSetMode(i)
    }

    override fun onFrame(i: Int) {
        jieLiService?.sendSetVolume(i)
    }
}
