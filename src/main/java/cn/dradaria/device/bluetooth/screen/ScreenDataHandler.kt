/*
 * Receives GATT characteristic data for the screen device and passes non-empty payloads to a
 * ScreenCallback on the UI thread. It routes each payload by service UUID and then by
 * characteristic UUID. Only two characteristics have a callback.
 */
package cn.dradaria.device.bluetooth.screen

import android.bluetooth.BluetoothGattCharacteristic
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.base.BaseBluetoothHandler
import cn.dradaria.device.utils.HexUtils

/**
 * receive data handler
 */
class ScreenDataHandler(
    val callback: ScreenCallback
) : BaseBluetoothHandler {

    companion object {
        private const val TAG = "ScreenDataHandler"
    }

    override fun onWriteData(
        address: String,
        characteristic: BluetoothGattCharacteristic
    ) {
        super.onWriteData(address, characteristic)
    }

    override fun onReceiveData(
        address: String,
        characteristic: BluetoothGattCharacteristic
    ) {
        val serviceUuid = characteristic.service.uuid.toString()
        val characteristicUuid = characteristic.uuid.toString()
        // A null value is treated as empty, so the method logs it and then returns below.
        val datas = characteristic.value ?: ByteArray(0)
        NeoLog.debug(TAG, "address[$address] onReceiveData: suuid $serviceUuid  datas: ${HexUtils.toHexString(datas)}")
        NeoLog.debug(TAG, "onReceiveData: cuuid $characteristicUuid datas: ${String(datas)}")
        if (datas.isEmpty()) {
            return
        }
        // The characteristic is not read inside this block; only the captured datas array is
        // handed over.
        runOnUiThread {
            when (serviceUuid) {
                ScreenCommands.SCREEN_SERVICE_UUID -> {
                    // Data from any other service or characteristic, including THIRD_CHAR_UUID, is
                    // dropped without a callback.
                    when (characteristicUuid) {
                        ScreenCommands.WRITE_READ_CHAR_UUID -> {
                            callback.onCommandWriteOrRead(datas)
                        }

                        ScreenCommands.NOTIFY_CHAR_UUID -> {
                            callback.onCommandNotify(datas)
                        }
                    }
                }
            }
        }

    }
}
