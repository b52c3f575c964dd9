package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data

/**
 * Data class used by a [StatisticDataEvent] to hold the statistic and value received.
 */
data class StatisticValue(
    val descriptor: StatisticDescriptor,
    val value: ByteArray
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatisticValue) return false

        if (descriptor != other.descriptor) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = descriptor.hashCode()
        // 31 is the usual multiplier for combining field hashes. The array is hashed by its
        // contents.
        result = 31 * result + value.contentHashCode()
        return result
    }

}
