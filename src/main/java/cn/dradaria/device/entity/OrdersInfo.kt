/*
 * Pairs a list of orders with a count.
 */
package cn.dradaria.device.entity

/**
 * totalCount is stored apart from content, so it need not equal content's size; it defaults to 0
 * and content to null.
 */
data class OrdersInfo(var totalCount: Long = 0,
                 var content: List<OrderInfo>? = null)
