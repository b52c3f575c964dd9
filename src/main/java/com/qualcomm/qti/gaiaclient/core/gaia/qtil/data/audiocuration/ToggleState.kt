/*
 * Models an on/off feature state as a sealed class. Off and On are singletons for 0 and 1, and any
 * other integer becomes an Undefined that carries that value.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration

/**
 * Represents the enabled or disabled state of a feature related to Audio Curation.
 */
sealed class ToggleState(open val value: Int) {

    /**
     * Disabled state.
     */
    object Off : ToggleState(0)

    /**
     * Enabled state.
     */
    object On : ToggleState(1)

    class Undefined(value: Int) : ToggleState(value) {

        override fun equals(other: Any?): Boolean {
            return this === other || (other is Undefined && this.value == other.value)
        }

        /**
         * Every Undefined gets the same class-based hash, which still agrees with equals comparing
         * by value.
         */
        override fun hashCode(): Int {
            return this::class.java.hashCode()
        }

    }

    override fun toString(): String {
        // For example, fromValue(5) prints Undefined(5), and the On singleton prints On.
        return if (this is Undefined) "Undefined($value)" else this::class.java.simpleName
    }

    companion object {
        @JvmStatic
        fun fromValue(value: Int) = when(value) {
            Off.value -> Off
            On.value -> On
            else -> Undefined(value)
        }

        @JvmStatic
        fun fromBoolean(value: Boolean) = if(value) On else Off
    }

}
