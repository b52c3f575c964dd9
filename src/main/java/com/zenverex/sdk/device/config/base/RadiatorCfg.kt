/*
 * Holds a radiator power level as GcmCmdParameters, reading it from a received byte array and
 * writing it as a one-byte payload.
 */
package com.zenverex.sdk.device.config.base

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

class RadiatorCfg : GcmCmdParameters {

    companion object {
        const val POWER_CLOSE = 0
        const val POWER_QUIET = 1
        const val POWER_EXTREME_COLD = 2
    }

    var power: Int = POWER_EXTREME_COLD

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadiatorCfg) return false
        if (power != other.power) return false
        return true
    }

    fun fromByteArray(bytes: ByteArray) {
        // Reads index 4 as unsigned, so the array needs at least five bytes; for example, 0xFE
        // gives 254, not -2.
        power = bytes[4].toInt() and 0xff
    }

    override fun hashCode(): Int {
        return power
    }

    override fun toByteArray(): ByteArray {
       // toByte keeps only the low 8 bits of power.
       return byteArrayOf(power.toByte())
    }

    override fun toString(): String {
        return "RadiatorCfg(power=$power)"
    }
}
