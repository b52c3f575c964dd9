package cn.dradaria.device.utils

/**
 * Reads and writes unsigned values in byte arrays. bigEndian (the default) puts the most
 * significant byte first; false puts it last.
 */
object ByteCodec {

    @JvmStatic
    fun writeByte(value: Int, dst: ByteArray, offset: Int) {
        dst[offset] = (value and 0xFF).toByte()
    }

    @JvmStatic
    fun writeUInt8(value: Int, dst: ByteArray, offset: Int) = writeByte(value, dst, offset)

    @JvmStatic
    @JvmOverloads
    fun writeShort(value: Int, dst: ByteArray, offset: Int, bigEndian: Boolean = true) =
        write(value.toLong(), dst, offset, 2, bigEndian)

    @JvmStatic
    @JvmOverloads
    fun writeUInt16(value: Int, dst: ByteArray, offset: Int, bigEndian: Boolean = true) =
        write(value.toLong(), dst, offset, 2, bigEndian)

    @JvmStatic
    @JvmOverloads
    fun writeInt(value: Long, dst: ByteArray, offset: Int, bigEndian: Boolean = true) =
        write(value, dst, offset, 4, bigEndian)

    @JvmStatic
    @JvmOverloads
    fun writeUInt32(value: Long, dst: ByteArray, offset: Int, bigEndian: Boolean = true) =
        write(value, dst, offset, 4, bigEndian)

    @JvmStatic
    fun readUInt8(src: ByteArray, offset: Int): Int = src[offset].toInt() and 0xFF

    @JvmStatic
    @JvmOverloads
    fun readUInt32(src: ByteArray, offset: Int, bigEndian: Boolean = true): Long {
        var value = 0L
        for (i in 0 until 4) {
            val b = (src[offset + (if (bigEndian) i else 3 - i)].toLong() and 0xFF)
            value = (value shl 8) or b
        }
        return value
    }

    private fun write(value: Long, dst: ByteArray, offset: Int, length: Int, bigEndian: Boolean) {
        for (i in 0 until length) {
            val shift = 8 * (if (bigEndian) length - 1 - i else i)
            dst[offset + i] = ((value shr shift) and 0xFF).toByte()
        }
    }
}
