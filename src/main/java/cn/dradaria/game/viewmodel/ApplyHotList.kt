/*
 * Stores a new hot list in the view model and marks it loaded.
 */
package cn.dradaria.game.viewmodel

import cn.dradaria.device.entity.GameStore

fun PCGameDetailsViewModel.applyHotList(newList: ArrayList<GameStore>) {
    gameStores.value = newList
    hotListLoaded.value = true
}
