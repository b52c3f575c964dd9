/*
 * Immutable value carrying one type string; equality compares only that string.
 */
package cn.dradaria.device.entity

data class PCGameSearchConfigRequestParam(
        val type: String)
