/*
 * Decodes six bytes into current, voltage and power, each built from a byte pair, and keeps the
 * scaled results in mutable fields. updateFromBytes logs the raw sums, then stores them through
 * setValues, and toString prints the stored values.
 */
package cn.dradaria.device.ui2.charge

import app.location.ByteUtils
import cn.dradaria.baseres.utils.NeoLog

data class ChargeData(
    var current: Double = ZERO,
    var voltage: Double = ZERO,
    var power: Double = ZERO
) {
    fun updateFromBytes(value: ByteArray) {
        // Each reading spans two bytes: high byte * 25.6 + low byte * 0.1
        val a = (ByteUtils.byteValue(value, 0) * 25.6 +
                ByteUtils.byteValue(value,  1) * 0.1 )
        val v = (ByteUtils.byteValue(value, 2) * 25.6 +
                ByteUtils.byteValue(value,  3) * 0.1 )
        val w = (ByteUtils.byteValue(value, 4) * 25.6 +
                ByteUtils.byteValue(value,  5) * 0.1 )

        NeoLog.info(TAG,"port a:${a}, v:${v} , w:${w}")

        // Current and voltage are divided by 100 and power by 10; for example, a pair read as 1
        // and 10 gives 26.6, which is stored as current 0.266.
        setValues(a/100, v/100, w/10)
    }

    private fun setValues(currnet: Double, voltage: Double, power: Double) {
        this.current = currnet
        this.voltage = voltage
        this.power = power
    }

    override fun toString(): String = "ChargeData(a=$current, v=$voltage, w=$power)"

    companion object {
        private const val TAG: String = "ChargeData"
        const val ZERO: Double = 0.0
    }
}
