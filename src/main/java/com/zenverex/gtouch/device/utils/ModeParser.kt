package com.zenverex.gtouch.device.utils

/**
 * Reads the key mode out of a V1 mode reply (command 0x09) read from the pad over USB:
 * [0] = 0x09, [1] = current mode. Anything else gives -1.
 */
object ModeParser {

    private const val COMMAND_MODE = 0x09

    @JvmStatic
    fun parseMode(data: ByteArray?): Int {
        if (data == null || data.size < 2 || (data[0].toInt() and 0xFF) != COMMAND_MODE) {
            return -1
        }
        return data[1].toInt() and 0xFF
    }
}
