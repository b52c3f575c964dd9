/*
 * Emits true only for a status-3 order holding no CD keys, null lists counting as none.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.device.entity.FormInfoDetail

suspend fun LiveDataScope<Boolean>.emitNoCdKeys(detail: FormInfoDetail) {
    if (detail.status != 3) {
        emit(false)
        return
    }
    val cdKeysSize = detail.orderItems?.sumOf { it.cdKeys?.size ?: 0 } ?: 0
    emit(cdKeysSize <= 0)
}
