package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.device.entity.FormInfoDetail
import cn.dradaria.device.entity.fhStatus

/**
 * A null status emits null.
 */
suspend fun LiveDataScope<String?>.emitStatusText(detail: FormInfoDetail) = emit(detail.status?.fhStatus())
