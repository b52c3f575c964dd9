package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration

/**
 * Represents the Audio Curation mode.
 */
sealed class CurationMode(open val value: Int) {

    /**
     * Disabled mode.
     */
    object Off : CurationMode(0)

    /**
     * Enabled mode.
     */
    object On : CurationMode(1)

    /**
     * Unspecified mode.
     */
    object Unknown : CurationMode(0xFF)

    class Undefined(value: Int) : CurationMode(value)

    /**
     * Hashing on value keeps Undefined instances that are equal under equals in the same bucket.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * Off, On and Unknown are singletons, so identity suffices. Undefined instances compare by
     * value, so two Undefined(5) are equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (this is Undefined && other is Undefined && this.value == other.value)
    }

    override fun toString(): String {
        // Singletons print their class name, such as On. Undefined also prints its value.
        return if (this is Undefined) "Undefined($value)" else this::class.java.simpleName
    }

    companion object {
        private val curationModes by lazy { listOf(Off, On, Unknown) }

        /**
         * Returns the corresponding [CurationMode] to the given value.
         *
         * @param value The value of the Audio Curation mode.
         * @return [CurationMode] corresponding to the given value.
         */
        @JvmStatic
        fun fromValue(value: Int) = curationModes
            .find { it.value == value } ?: Undefined(value)
    }

}
