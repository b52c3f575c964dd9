/*
 * A BleDeviceBase subclass whose protocol decodes the same set of notification UUIDs as
 * FullBleDevice but enables notifications on only one characteristic after service discovery. Its
 * retry policy adds legacyRetryStatusCode to the shared codes. onResponse discards decoded
 * payloads, so data reaches users only through the base class listeners and DataReceiver
 * callbacks.
 */
package cn.dradaria.device.newble.device

import android.bluetooth.BluetoothGattCharacteristic
import app.command.Command
import app.payload.ByteValue
import payload.FirmwareRevisionPayload
import app.payload.Payload
import payload.Payload1011
import payload.Payload1012
import payload.Payload1013
import payload.Payload1014
import payload.Payload1015
import payload.Payload1017
import payload.Payload1019
import payload.Payload101A
import payload.Payload101F
import payload.RawPayload
import payload.SoftwareRevisionPayload
import cn.dradaria.device.bluetooth.ble.enableNotification
import cn.dradaria.device.newble.recovery.RetryPolicy
import gatt.GattNodeHolder
import protocol.ProtocolHandler

/**
 * BLE Device，仅对 00001015 特征使能通知
 */
class LegacyBleDevice : BleDeviceBase() {

    /**
     * 数据接收监听器
     */
    var dataListener: ((BluetoothGattCharacteristic, ByteArray) -> Unit)? = null

    /**
     * Same 15000 ms timeout and two retries as the full variant. The only difference is
     * legacyRetryStatusCode in the retryable set.
     */
    override val retryPolicy = RetryPolicy(
        connectTimeoutMs = 15000L,
        maxRetries = 2,
        retryableStatusCodes = setOf(133, 257, 147, -3, legacyRetryStatusCode)
    )

    /**
     * 协议处理器
     */
    override val protocol: ProtocolHandler = LegacyProtocol()




    /**
     * Empty, so payloads decoded in onDataReceived are not used here.
     */
    override fun onResponse(response: Payload) {

    }

    class LegacyProtocol : ProtocolHandler() {
        override fun parseResponse(data: ByteArray): Payload {
           return RawPayload(data)
        }

        override fun decodeNotification(data: ByteArray, characteristic: BluetoothGattCharacteristic): Payload {
            // Keys must stay lowercase because UUID.toString() yields lowercase. For 1018, [0x05,
            // 0x07] becomes ByteValue(0x05), and an empty array becomes RawPayload. The 2a28 and
            // 2a26 strings use the platform default charset, and anything unmatched becomes
            // RawPayload.
            return when (characteristic.uuid.toString()) {
                "0000101f-0000-1000-8000-00805f9b34fb" -> Payload101F(data)
                "00001015-0000-1000-8000-00805f9b34fb" -> Payload1015(data)
                "00002a28-0000-1000-8000-00805f9b34fb" -> SoftwareRevisionPayload(String(data))
                "0000101a-0000-1000-8000-00805f9b34fb" -> Payload101A(data)
                "00001017-0000-1000-8000-00805f9b34fb" -> Payload1017(data)
                "00001011-0000-1000-8000-00805f9b34fb" -> Payload1011(data)
                "00001018-0000-1000-8000-00805f9b34fb" -> if (data.isNotEmpty()) ByteValue(data[0]) else RawPayload(data)
                "00001012-0000-1000-8000-00805f9b34fb" -> Payload1012(data)
                "00001019-0000-1000-8000-00805f9b34fb" -> Payload1019(data)
                "00001013-0000-1000-8000-00805f9b34fb" -> Payload1013(data)
                "00002a26-0000-1000-8000-00805f9b34fb" -> FirmwareRevisionPayload(String(data))
                "00001014-0000-1000-8000-00805f9b34fb" -> Payload1014(data)
                else -> RawPayload(data)
            }
        }

        override fun encodeCommand(cmd: Command): ByteArray {
           // Gives an empty array for any command.
           return byteArrayOf()
        }

        /**
         * 重写 attachServices 以添加 notification 使能
         * 1. 先调用默认绑定
         * 2. 对指定的 characteristic 使能通知
         */
        override fun attachServices(services: GattNodeHolder) {
            // Runs the default binding before the lookup so the node can be found. Only 1015 in
            // the listed service is enabled, so other UUIDs decoded above arrive only if the
            // device or other code enables them.
            super.attachServices(services)

            // 需要使能通知的 (characteristic UUID, service UUID) 列表
            val characteristicsToEnable = listOf(
                "00001015-0000-1000-8000-00805f9b34fb" to "d52082ad-e805-9f97-9d4e-1c682d9c9ce6"
            )
            
            // 使能指定的 characteristic 通知
            characteristicsToEnable.forEach { (charUuid, svcUuid) ->
                val node = services.gattNode.find(svcUuid, charUuid)

                // If the node or its characteristic is missing, nothing is enabled and no error is
                // raised. The GATT handle comes from two parents up the node tree.
                val c = node?.characteristic ?: return@forEach
                
                // 使能 characteristic 通知
                c.enableNotification(node.parent.parent.gatt)
            }
        }
    }

}
