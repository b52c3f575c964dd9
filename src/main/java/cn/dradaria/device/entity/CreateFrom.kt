/*
 * Holds a payment URL and an order number, both empty by default.
 */
package cn.dradaria.device.entity

data class CreateFrom(
    val payUrl: String = "",
    val orderSn: String = ""//订单号
)
