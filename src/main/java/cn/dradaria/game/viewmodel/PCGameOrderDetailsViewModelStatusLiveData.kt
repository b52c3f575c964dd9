package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import cn.dradaria.device.entity.FormInfoDetail

/**
 * The block runs when the LiveData is observed and emits a single value.
 */
suspend fun statusLiveData(detail: FormInfoDetail, time: String): LiveData<Boolean> = liveData { emitDetailStatus(detail, time) }
