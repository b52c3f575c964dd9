/*
 * Wraps emitSelectedPrice in a liveData builder, so the selected price is computed and emitted
 * once the returned LiveData becomes active.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import cn.dradaria.device.entity.AppGameInfoVo
import cn.dradaria.device.entity.CommondityItem

fun selectedPriceLiveData(vo: AppGameInfoVo, list: List<CommondityItem>?): LiveData<String?> {
    return liveData {
        emitSelectedPrice(list, vo)
    }
}
