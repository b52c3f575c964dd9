/*
 * Emits fhStatus's text for the order's status, or null when the status is null.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.device.entity.FormInfoDetail
import cn.dradaria.device.entity.GameListModelKt

suspend fun LiveDataScope<String?>.emitStatusText(detail: FormInfoDetail) = emit(detail.status?.let { GameListModelKt.fhStatus(it) })
