/*
 * Byte-level helpers that pack numbers into byte arrays through ByteCodec, plus unsigned
 * conversion and array copying.
 */
package cn.dradaria.device.utils

import cn.dradaria.baseres.utils.NeoLog

private const val TAG = "ByteEx"

/**
 * Masking drops sign extension, so the byte -1 becomes 255.
 */
fun Byte.toUnsignedInt(): Int {
    return this.toInt().and(0xFF)
}

/**
 * The receiver is the destination: all of byteArray lands in this starting at index. For example,
 * a 2-byte array copied at index 3 fills positions 3 and 4.
 */
fun ByteArray.copyInto(byteArray: ByteArray, index: Int) {
    byteArray.copyInto(this, index, 0, byteArray.size)
}

fun ByteArray.writeInt(
    value: Int,
    offSet: Int,
    byteLen: Int,
    bigEnding: Boolean = true
): ByteArray {
    // Only byte lengths 1, 2 and 4 write anything; any other length logs an error and leaves the
    // array unchanged. The array is returned for chaining.
    when (byteLen) {
        1 -> ByteCodec.writeByte(value, this, offSet)
        2 -> ByteCodec.writeShort(value, this, offSet, bigEnding)
        4 -> {
            NeoLog.warn(TAG, "writeByte content is int ")
            ByteCodec.writeInt(value.toLong(), this, offSet, bigEnding)
        }

        else -> NeoLog.error(TAG, "writeByte byteLen err !")
    }
    return this
}

fun ByteArray.writeLong(
    value: Long,
    offSet: Int,
    byteLen: Int,
    bigEnding: Boolean = true
): ByteArray {
    // Lengths 1 and 2 pass value.toInt(), which drops the upper 32 bits of the Long first.
    when (byteLen) {
        1 -> ByteCodec.writeByte(value.toInt(), this, offSet)
        2 -> ByteCodec.writeShort(value.toInt(), this, offSet, bigEnding)
        4 -> ByteCodec.writeInt(value, this, offSet, bigEnding)
        else -> NeoLog.error(TAG, "byteLen err !")
    }
    return this
}
