/*
 * Wraps a read-only list of Banner items of any type argument.
 */
package cn.dradaria.device.entity

import cn.dradaria.neostore.model.Banner

data class FixHolder(
    val list: List<Banner<*>>
)
