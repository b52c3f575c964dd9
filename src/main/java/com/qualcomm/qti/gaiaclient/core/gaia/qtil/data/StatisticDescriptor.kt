package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data

import app.location.ByteUtils
import java.util.Objects

/**
 * Data class used by a [StatisticValueEvent] to hold the statistic descriptor to use.
 *
 * @constructor Creates a [StatisticDescriptor].
 * @property category Category identifier.
 * @property statistic Statistic identifier.
 */
class StatisticDescriptor(
    val category: CategoryID,
    val statistic: StatisticID
) {

    /**
     * Gets the length of this data class in the GAIA packet.
     */
    // 2 bytes for the category and 1 byte for the statistic
    private val length = 3

    /**
     * Gets the index of the `category` data in the GAIA packet.
     */
    private var categoryOffset = 0

    /**
     * Gets the index of the `statistic` data in the GAIA packet.
     */
    private val statisticOffset = 2

    /**
     * Gets the statistic descriptor as a byte array used by the GAIA protocol.
     */
    val bytes: ByteArray
        get() {
            // Layout is the category as a 16-bit value at offsets 0 to 1, then the statistic as
            // one byte at offset 2, three bytes in all.
            val data = ByteArray(length)
            ByteUtils.setUINT16(category.value, data, categoryOffset)
            ByteUtils.setUINT8(statistic.value, data, statisticOffset)
            return data
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so a subclass instance never equals this one.
        if (other == null || javaClass != other.javaClass) return false

        other as StatisticDescriptor

        if (category != other.category) return false
        if (statistic != other.statistic) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, so equal descriptors get equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(category, statistic)
    }

}
