/*
 * Parses an identity packet into a hex string of its payload, a production date, a chip id, a
 * device type and a colour id. The fields are filled only when the packet has at least 16 bytes
 * and starts with 0x50. Otherwise only sourceData changes.
 */
package com.zenverex.sdk.device.config.base

import com.zenverex.sdk.utils.StringUtils

/**
 * 手柄uuid信息
 */
class GcmUuid {
    var uuid: String = ""
    var productionData: String = ""  //生产日期
    var cpuId: String = ""    //CpuID
    var deviceTypeId: Int = 0 //设备ID
    var colorId: Int = 0 //颜色ID

    var sourceData: ByteArray? = null

    private fun uuidBytesToString(bytes: ByteArray?): String {
        if (bytes == null || bytes.size == 0) {
            return ""
        }
        return bytes.joinToString(
            separator = ",",
            transform = { "0x" + it.toInt().and(0xff).toString(16)!!.padStart(2, '0').uppercase() })
    }

    fun from(bytes: ByteArray) {
        sourceData = bytes
        if (bytes.size >= 16 && bytes[0] == 0x50.toByte()) {
            // The first and last bytes are dropped, so a 16-byte packet gives 14 payload bytes,
            // which is just enough for index 13.
            val uuiByte = bytes.copyOfRange(1, bytes.size - 1)
            uuid = uuidBytesToString(uuiByte)
            var productionData: String = ""
            // The first two bytes are joined as decimals, then the next two follow after dots. For
            // example, 20, 23, 5, 12 give "2023.5.12".
            productionData += (uuiByte[0].toInt().and(0xFF)).toString()
            productionData += (uuiByte[1].toInt().and(0xFF)).toString()
            productionData += "."
            productionData += (uuiByte[2].toInt().and(0xFF)).toString()
            productionData += "."
            productionData += (uuiByte[3].toInt().and(0xFF)).toString()
            this.productionData = productionData

            // Payload bytes 4 to 12, nine in all, become the chip id.
            val cpuIdByte = uuiByte.copyOfRange(4, 13)
            this.cpuId = StringUtils.bytes2HexString(cpuIdByte, true)

            deviceTypeId = uuiByte[13].toInt().and(0xFF)

            // A 15th payload byte needs a packet of at least 17 bytes. Otherwise colorId keeps its
            // earlier value.
            if (uuiByte.size >= 15) {
                colorId = uuiByte[14].toInt().and(0xFF)
            }
        }
    }

    override fun toString(): String {
        return "获取到的uuid为：$uuid \n生产日期：$productionData, 芯片ID: $cpuId, 设备ID: $deviceTypeId, 颜色ID: $colorId"
    }
}
