/*
 * Emits one order amount string: the coupon price when it is non-empty, otherwise the total price.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.device.entity.BuyInfo

/**
 * 下单页付款金额 发射者，存在券则发射券后金额，否则发射总金额
 * @receiver LiveDataScope<String>
 * @param buyInfo BuyInfo
 */
suspend fun LiveDataScope<String>.emitOrderPrice(buyInfo: BuyInfo) {
    if (buyInfo.orderInfo?.couponPrice.isNullOrEmpty()) {
        // A missing orderInfo or total price emits an empty string.
        emit(buyInfo.orderInfo?.totalPrice ?: "")
    } else {
        emit(buyInfo.orderInfo?.couponPrice ?: "")
    }
}
