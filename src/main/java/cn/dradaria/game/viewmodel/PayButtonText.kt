package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.entity.AppGameInfoVo
import cn.dradaria.device.entity.CommondityItem

/**
 * 发射“立即支付 + 金额”、“优惠后 + 券后金额”
 * @receiver LiveDataScope<String>
 * @param selectedItem CommondityItem?
 * @param appDetail AppGameInfoVo
 */
suspend fun LiveDataScope<String>.emitPayButtonText(
    selectedItem: CommondityItem?,
    appDetail: AppGameInfoVo
) {
    // With a selected item only its couponPrice is checked; appDetail.price applies only to the
    // pay-now text.
    val price = selectedItem?.couponPrice
    if (price.isNullOrEmpty()) {
        // No price found falls back to pay-now text with appDetail.price.
        emit(getStringValue(R.string.fh_pay_now) + appDetail.price)
    } else {
        emit(getStringValue(R.string.game_library_after_the_coupon) + price)
    }
}
