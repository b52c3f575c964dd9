/*
 * Builds fixed-layout command frames for a BLE GATT service, writes them through a write
 * characteristic, and forwards characteristic events to a handler. Each sender joins hex text: the
 * start marker FEDCBAC0, a command byte, a two-byte length, a one-byte sequence from the shared
 * ConnectionCounter, a payload and the end marker EF. The text is converted with HexUtils.fromHex
 * and written through WriteCharacteristic. Every write advances the shared counter, so a frame
 * reads its sequence byte before its own send, and the next frame gets the next value.
 */
package app.bluetooth.jieli

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import cn.dradaria.device.bluetooth.base.BaseBluetoothHandler
import cn.dradaria.device.bluetooth.base.BaseGattTask
import cn.dradaria.device.bluetooth.base.BleCharacteristicHandle
import cn.dradaria.device.bluetooth.jieli.ConnectionCounter
import cn.dradaria.neostore.aes.HexUtils
import java.util.concurrent.atomic.AtomicInteger

class JieLiService(dataHandler: BaseBluetoothHandler, gatt: BluetoothGatt, service: BluetoothGattService, writeCharacteristic: BluetoothGattCharacteristic, notityCharacteristic: BluetoothGattCharacteristic) : BaseGattTask(SERVICE_UUID, gatt, dataHandler) {
    val service: BluetoothGattService = service
    /**
     * This is nullable, and every sender checks it: when it is null the sender returns false,
     * writes nothing and leaves the sequence counter unchanged.
     */
    private var writer: WriteCharacteristic? = WriteCharacteristic(gatt, writeCharacteristic)
    private val notifier: NotifyCharacteristic = NotifyCharacteristic(gatt, notityCharacteristic)
    var sequence: AtomicInteger = AtomicInteger(1)
    /**
     * Passes changed data to the base handler; the !! throws if that handler is null.
     */
    fun dispatchChanged(address: String, characteristic: BluetoothGattCharacteristic) {
        dataHandler!!.onCharacteristicChanged(address, characteristic)
    }

    /**
     * Uses the same forwarding as dispatchChanged, but into the handler's handleCharacteristic.
     */
    override fun handleCharacteristic(address: String, characteristic: BluetoothGattCharacteristic) {
        dataHandler!!.handleCharacteristic(address, characteristic)
    }

    /**
     * 描述：获取当前包序号（发送计数对 255 取模）
     * @return 包序号（两位十六进制）
     */
    val deviceIdHex: String
        get() = String.format("%02X", ConnectionCounter.INSTANCE.count % 255)

    /**
     * 描述：调用通知特征的 enableNotify
     * @return enableNotify 的结果
     */
    fun isNotifyReady(): Boolean {
        // Readiness is whatever enabling notifications reports, so each call requests enabling
        // again.
        return notifier.enableNotify()
    }

    /**
     * 发送握手报文
     */
    fun sendHandshake(): Boolean {
        var commandHex = "FEDCBAC0" // 起始标志(4字节)
        commandHex += "FF0006" // FF、长度(0006)
        // Reading the counter here, before the write, stamps this frame with the current count. If
        // the count is 3, the frame carries "03"; the write then advances the count to 4 for the
        // next frame.
        commandHex += deviceIdHex // 包序号(1字节)
        commandHex += "01020600"
        commandHex += "01"
        commandHex += "EF" // 结束标志(1字节)

        // A null writer yields false without building any bytes on the wire.
        return if (writer != null) {
            writer!!.send(HexUtils.fromHex(commandHex))
        } else {
            false
        }
    }

    /**
     * 发送重置命令
     */
    fun sendReset(): Boolean {
        var commandHex = "FEDCBAC0" // 起始标志(4字节)
        commandHex += "07"
        commandHex += "0006" // 长度(2字节)
        // The sequence byte goes after the length, matching every other frame.
        commandHex += deviceIdHex // 包序号(1字节)
        commandHex += "FF"
        commandHex += "FFFFFFFF"
        commandHex += "EF" // 结束标志(1字节)

        return if (writer != null) {
            writer!!.send(HexUtils.fromHex(commandHex))
        } else {
            false
        }
    }

    /**
     * 发送查找设备命令
     */
    fun sendFindDevice(): Boolean {
        var commandHex = "FEDCBAC0" // 起始标志(4字节)
        commandHex += "03"
        commandHex += "0006" // 长度(2字节)
        commandHex += deviceIdHex // 包序号(1字节)
        commandHex += "FFFFFFFF"
        commandHex += "01"
        commandHex += "EF" // 结束标志(1字节)

        return if (writer != null) {
            writer!!.send(HexUtils.fromHex(commandHex))
        } else {
            false
        }
    }

    /**
     * 发送获取状态命令
     */
    fun sendGetStatus(): Boolean {
        var commandHex = "FEDCBAC0" // 起始标志(4字节)
        commandHex += "C1"
        // The length field here is 0005, while the handshake, reset and find frames use 0006.
        commandHex += "0005" // 长度(2字节)
        commandHex += deviceIdHex // 包序号(1字节)
        commandHex += "0000003f"
        commandHex += "EF" // 结束标志(1字节)

        return if (writer != null) {
            writer!!.send(HexUtils.fromHex(commandHex))
        } else {
            false
        }
    }

    /**
     * 发送EQ设置命令
     */
    fun sendEqSettings(mode: Int, arr: IntArray): Boolean {
        val commandHex = StringBuilder()
        commandHex.append("FEDCBAC0") // 起始标志(4字节)
        commandHex.append("08")
        // The length field is the fixed 000F whatever payload follows, including the custom-array
        // branch.
        commandHex.append("000F") // 长度(2字节)
        commandHex.append(this.deviceIdHex) // 包序号(1字节)
        commandHex.append("FF")
        commandHex.append("0C")
        commandHex.append("04")
        commandHex.append(String.format("%02X", mode)) // EQ模式(1字节)

        // Modes 0 to 5 send a built-in 10-byte preset and ignore arr entirely.
        if (mode == 0) {
            commandHex.append("00000000000000000000") // 10字节预设
        } else if (mode == 1) {
            commandHex.append("fe000204fefe00000404") // 10字节预设
        } else if (mode == 2) {
            commandHex.append("030100fefcfcfe000102") // 10字节预设
        } else if (mode == 3) {
            commandHex.append("00080804000000000202") // 10字节预设
        } else if (mode == 4) {
            commandHex.append("00000004040400020304") // 10字节预设
        } else if (mode == 5) {
            commandHex.append("fe000002020000000404") // 10字节预设
        } else {
            // Any other mode sends one byte per element of arr, so the payload length follows
            // arr.size.
            for (i in arr.indices) {
                // Shifting by 256 and taking the remainder turns signed gains into unsigned bytes.
                // For example, -2 becomes 254 and is written as "FE", while 3 stays "03".
                var temp = (arr[i] + 256) % 256
                commandHex.append(String.format("%02X", temp)) // 每个值(1字节)
            }
        }

        commandHex.append("EF") // 结束标志(1字节)
        return if (writer != null) {
            writer!!.send(HexUtils.fromHex(commandHex.toString()))
        } else {
            false
        }
    }

    /**
     * 发送设置模式命令
     */
    fun sendSetMode(mode: Int): Boolean {
        var commandHex = "FEDCBAC0" // 起始标志(4字节)
        commandHex += "C0"
        commandHex += "0005" // 长度(2字节)
        commandHex += this.deviceIdHex // 包序号(1字节)
        commandHex += "030303"
        // The mode is written as at least two uppercase hex digits; for example, 10 becomes "0A".
        commandHex += String.format("%02X", mode) // 模式值(1字节)
        commandHex += "EF" // 结束标志(1字节)

        return if (writer != null) {
            writer!!.send(HexUtils.fromHex(commandHex))
        } else {
            false
        }
    }

    /**
     * 发送设置颜色命令
     */
    fun sendSetColor(red: Int, green: Int, blue: Int): Boolean {
        var commandHex = "FEDCBAC0" // 起始标志(4字节)
        commandHex += "C0"
        commandHex += "0006" // 长度(2字节)
        commandHex += this.deviceIdHex // 包序号(1字节)
        commandHex += "0402"
        // Each channel is formatted separately in red, green, blue order; for example, (255, 0,
        // 16) gives "FF0010".
        commandHex += String.format("%02X", red) // 红色(1字节)
        commandHex += String.format("%02X", green) // 绿色(1字节)
        commandHex += String.format("%02X", blue) // 蓝色(1字节)
        commandHex += "EF" // 结束标志(1字节)

        return if (writer != null) {
            writer!!.send(HexUtils.fromHex(commandHex))
        } else {
            false
        }
    }

    /**
     * 发送设置音量命令
     */
    fun sendSetVolume(volume: Int): Boolean {
        var commandHex = "FEDCBAC0" // 起始标志(4字节)
        commandHex += "FF"
        commandHex += "0006" // 长度(2字节)
        commandHex += this.deviceIdHex // 包序号(1字节)
        commandHex += "010207"
        // The volume is written as at least two uppercase hex digits; for example, 20 becomes
        // "14". It is followed by one 00 byte before the end marker.
        commandHex += String.format("%02X", volume) // 音量值(1字节)
        commandHex += "00"
        commandHex += "EF" // 结束标志(1字节)

        return if (writer != null) {
            writer!!.send(HexUtils.fromHex(commandHex))
        } else {
            false
        }
    }

    class WriteCharacteristic(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) : BleCharacteristicHandle(UUID, gatt, characteristic) {
        fun send(data: ByteArray): Boolean {
            // The send result is kept so that it can be returned after the counter update.
            val j = sendCommand(characteristic, data, 1)
            // The counter advances after every write, whether or not sendCommand reported success.
            ConnectionCounter.INSTANCE.increment()
            return j
        }

        companion object {
            private val UUID = "0000ae01-0000-1000-8000-00805f9b34fb"
            /**
             * Exposes the private characteristic UUID to callers outside the class.
             */
            val uuid: String
                get() {
                    return UUID
                }
        }
    }

    class NotifyCharacteristic(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) : BleCharacteristicHandle(UUID, gatt, characteristic) {
        var text: String? = null
        var bytes: ByteArray? = null

        companion object {
            private val UUID: String = "0000ae02-0000-1000-8000-00805f9b34fb"

            const val MODE_1 = 1 // 模式1
            const val MODE_2 = 2 // 模式2
            const val MODE_3 = 3 // 模式3
            const val MODE_4 = 4 // 模式4
            const val MODE_5 = 5 // 模式5

            val uuid: String
                get() {
                    return UUID
                }
        }
    }

    companion object {
        private const val TAG: String = "JieLiService"
        /**
         * This UUID is the one passed to BaseGattTask in the class header.
         */
        const val SERVICE_UUID: String = "0000ae00-0000-1000-8000-00805f9b34fb"
        const val AUX_UUID: String = "00004a40-0000-1000-8000-00805f9b34fb"
    }
}
