/*
 * Stores a raw response. When it has at least 13 bytes and starts with 0x51, it also stores a hex
 * string of every byte between the first and the last.
 */
package com.zenverex.sdk.device.config.base

class GcmUuidEncryption {
    var sourceData: ByteArray? = null //原始数组
    var uuidEncryptResultStr: String = ""

    private fun uuidBytesToString(bytes: ByteArray?): String {
        if (bytes == null || bytes.size == 0) {
            return ""
        }
        // Each byte becomes two uppercase hex digits with a 0x prefix, so bytes 10 and 255 give
        // "0x0A,0xFF".
        return bytes.joinToString(
            separator = ",",
            transform = { "0x" + it.toInt().and(0xff).toString(16)!!.padStart(2, '0').uppercase() })
    }

    fun from(bytes: ByteArray) {
        sourceData = bytes
        if (bytes.size >= 13 && bytes[0] == 0x51.toByte()) {
            val uuiByte = bytes.copyOfRange(1, bytes.size - 1)
            uuidEncryptResultStr = uuidBytesToString(uuiByte)
        }
    }

    override fun toString(): String {
        return "UUID加密结果:$uuidEncryptResultStr"
    }
}
