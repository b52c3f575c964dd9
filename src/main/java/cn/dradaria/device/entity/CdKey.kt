/*
 * Wraps an optional list of key strings that defaults to null.
 */
package cn.dradaria.device.entity

data class CdKey(
    val cdkeys: List<String>? = null
)
