/*
 * Emits the first selected item's introduce text, or null when the list is null or nothing is
 * selected.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope

import cn.dradaria.device.entity.CommondityItem

suspend fun LiveDataScope<String?>.emitSelectedIntroduce(list: List<CommondityItem>?) {
    emit(list?.firstOrNull { it.versionSelected }?.introduce)
}
