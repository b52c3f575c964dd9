/*
 * Validates a device reply against the command sent and returns 0 or the code of the first failed
 * step: 6 if the reply is too short, 3 if the first byte differs, 8 if the checksum is bad.
 * Subclasses reuse these steps and insert their own between them.
 */
package com.zenverex.sdk.gcm.check

import com.zenverex.sdk.utils.StringUtils
import com.zenverex.sdk.utils.XjLogUtil

open class BaseCheck(private var receiveDataMinLength: Int = 2): CommandCheck {
    companion object {
        private const val TAG = "BaseCheck"
    }

    /**
     * Adds every byte except the last with 8-bit wraparound, e.g. 0x10+0x20+0xF0 = 0x120, kept as
     * 0x20.
     */
    private fun getSum(command: ByteArray): Byte {
        var sum: Byte = 0
        command.forEachIndexed { index, byte ->
            if (index < command.size - 1) sum = (sum + byte).toByte()
        }
        XjLogUtil.d(TAG, "sum = ${StringUtils.bytes2HexString(byteArrayOf(sum), true)}")
        return sum
    }

    override fun check(send: ByteArray, receive: ByteArray): Int {
        var checkState = 0
        if (!checkDataLength(receive)) {
            XjLogUtil.w(TAG, "check data length failure")
            checkState = 6
        } else if (!checkCommand(send, receive)) {
            XjLogUtil.w(TAG, "check command failure")
            checkState = 3
        } else if (!checkSum(receive)) {
            XjLogUtil.w(TAG, "check checkSum failure")
            checkState = 8
        }
        return checkState
    }

    open fun checkDataLength(receive: ByteArray): Boolean {
        // The floor is 2 whatever the constructor got, so 0 still requires two bytes.
        return receive.size >= 2.coerceAtLeast(receiveDataMinLength)
    }

    fun checkCommand(send: ByteArray, receive: ByteArray): Boolean {
        return receive[0] == send[0]
    }

    fun checkSum(command: ByteArray): Boolean {
        return command[command.size - 1] == getSum(command)
    }
}
