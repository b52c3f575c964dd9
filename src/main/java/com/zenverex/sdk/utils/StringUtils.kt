package com.zenverex.sdk.utils

object StringUtils {

    /**
     * Bytes as upper-case hex pairs separated by spaces, e.g. [0x01, 0xAB] gives "01 AB"; with
     * [noSpace] the pairs are joined without them ("01AB"). null gives "".
     */
    @JvmStatic
    @JvmOverloads
    fun bytes2HexString(bytes: ByteArray?, noSpace: Boolean = false): String {
        if (bytes == null) return ""
        return bytes.joinToString(if (noSpace) "" else " ") { String.format("%02X", it.toInt() and 0xFF) }
    }

    /** The text with every whitespace character taken out; null gives "". */
    @JvmStatic
    fun removeSpaces(text: String?): String {
        return text?.replace(Regex("\\s"), "") ?: ""
    }
}
