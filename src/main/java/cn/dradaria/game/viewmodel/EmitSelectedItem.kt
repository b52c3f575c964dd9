/*
 * Emits the first item whose versionSelected flag is set, or null when none is selected.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope

import cn.dradaria.device.entity.CommondityItem

suspend fun LiveDataScope<CommondityItem?>.emitSelectedItem(list: List<CommondityItem>?) {
    emit(list!!.firstOrNull { it.versionSelected })
}
