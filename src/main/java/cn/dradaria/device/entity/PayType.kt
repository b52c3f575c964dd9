/*
 * Payment option with an optional name, a type code defaulting to 1, and a mutable selected flag.
 */
package cn.dradaria.device.entity

data class PayType (
        val name:String? = null,
        val type: Int = 1,
        var selected:Boolean = false
)
