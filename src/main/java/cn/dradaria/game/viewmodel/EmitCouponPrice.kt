/*
 * Emits the item's coupon price, or null when the item itself is null.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope

import cn.dradaria.device.entity.CommondityItem

suspend fun LiveDataScope<String?>.emitCouponPrice(item: CommondityItem?) {
    emit(item?.couponPrice)
}
