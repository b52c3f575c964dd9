/*
 * Holds an order's detail with every field nullable and defaulting to null; createTime2 turns the
 * raw createTime Long into display text through formatDateTime.
 */
package cn.dradaria.device.entity

import cn.dradaria.device.utils.formatDateTime

data class FormInfoDetail(
    val orderSn: String? = null,
    val status: Int? = null,
    val thirdOrderSn: String? = null,
    val totalPrice: String? = null,
    val actualPrice: String? = null,
    val couponAmount: String? = null,
    val refundFlag: Int? = null,
    val refundReason: Int? = null,
    val payTime: Long? = null,
    val paymentUrl: String? = null,
    val expireTime: Long? = null,
    val createTime: Long? = null,
    val orderItems: List<NodeInOrderDetail>? = null
) {
    /**
     * Yields an empty string instead of null when createTime is missing, so callers always get a
     * String.
     */
    fun createTime2(): String = createTime?.let { formatDateTime(it) } ?: ""
}
