/*
 * Chooses the price to show: the game's own price when there are no level4 options, otherwise the
 * selected option's price.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope

import cn.dradaria.device.entity.AppGameInfoVo
import cn.dradaria.device.entity.CommondityItem

suspend fun LiveDataScope<String?>.emitSelectedPrice(
    level4: List<CommondityItem>?,
    gameInfo: AppGameInfoVo
) {
    if (level4.isNullOrEmpty()) {
        emit(gameInfo.price)
    } else {
        // A non-empty list with no selected item emits null here rather than falling back to the
        // game price.
        emit(level4.firstOrNull { it.versionSelected }?.price)
    }
}
