/*
 * Holds the parts of a purchase request; every field is nullable and defaults to null.
 */
package cn.dradaria.device.entity

data class BuyInfo(
    val productIdQuantity: String? = null,
    val pidstr: String? = null,
    val userinfo: UserInfo? = null,
    val orderInfo: OrderInfo? = null,
    val idemUuid: String? = null
)
