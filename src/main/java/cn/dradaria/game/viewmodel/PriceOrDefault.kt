/*
 * Emits the game's price, or a localized no-price message when the price is null or an empty
 * string.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope

import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.entity.AppGameInfoVo

suspend fun LiveDataScope<String?>.emitPriceOrDefault(gameInfo: AppGameInfoVo) {
    if (gameInfo.price.isNullOrEmpty()) {
        emit(getStringValue(R.string.fh_no_price_data))
    } else {
        emit(gameInfo.price)
    }
}
