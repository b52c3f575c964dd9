package com.zenverex.sdk.utils

object StringUtils {

    /**
     * Bytes as upper-case hex pairs separated by spaces, e.g. [0x01, 0xAB] gives "01 AB"; null gives "".
     */
    @JvmStatic
    fun bytes2HexString(bytes: ByteArray?): String {
        if (bytes == null) return ""
        return bytes.joinToString(" ") { String.format("%02X", it.toInt() and 0xFF) }
    }

    /** The text with every whitespace character taken out; null gives "". */
    @JvmStatic
    fun removeSpaces(text: String?): String {
        return text?.replace(Regex("\\s"), "") ?: ""
    }
}
