package cn.dradaria.device.entity

/**
 * 商品升级数据
 */
data class UpdateOrderInfo(
    val orderId: String? = null     // 订单ID
)
