/*
 * Emits the item's preferential price converted to a string, or an empty string when no item is
 * given.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.device.entity.CommondityItem

/**
 * 支付金额 发射者
 * @receiver LiveDataScope<String>
 * @param commondityItem CommondityItem?
 */
suspend fun LiveDataScope<String>.emitPreferentialPrice(
    commondityItem: CommondityItem?
) {
    if (null != commondityItem) {
        emit(commondityItem.preferentialPrice.toString())
    } else {
        emit("")
    }
}
