package com.zenverex.sdk.utils

object BitConverter {

    /** The arrays one after another. */
    @JvmStatic
    fun concat(vararg arrays: ByteArray): ByteArray {
        var result = ByteArray(0)
        for (array in arrays) {
            result += array
        }
        return result
    }
}
