package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.device.entity.FormInfoDetail

/**
 * "00:00" is the value OrderCountdown sets when it finishes, so an expired countdown emits false.
 */
suspend fun LiveDataScope<Boolean>.emitDetailStatus(detail: FormInfoDetail, time: String) = emit(detail.status == 0 && time != "00:00")
