/*
 * Extension reads up to four leading bytes as a little-endian Int; extra bytes are ignored and an
 * empty array gives 0.
 */
package com.zenverex.sdk.utils

object ConverterUtil {
    fun  ByteArray.toIntLittleEndian(): Int {
        var result = 0
        for (i in 0 until minOf(this.size, 4)) {
            // 使用小端序：最低有效字节在最低内存地址
            result = result or ((this[i].toInt() and 0xFF) shl (8 * i))
        }
        return result
    }
}
