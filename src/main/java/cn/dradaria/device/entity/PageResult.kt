/*
 * Generic immutable holder pairing a Long total count with a list of items.
 */
package cn.dradaria.device.entity

data class PageResult<T>(
    val totalCount: Long,
    val content: List<T>,
)
