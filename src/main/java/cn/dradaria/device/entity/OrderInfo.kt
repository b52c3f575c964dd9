/*
 * Holds one order: orderSn, a status, prices kept as strings, and its OrderPageItem lines.
 */
package cn.dradaria.device.entity

data class OrderInfo(
        var orderSn: String? = null
        ,var status: Int? = 0
        , var totalPrice: String? = null
        , var couponPrice: String? = null
        , var orderItems: List<OrderPageItem>? = null
)
