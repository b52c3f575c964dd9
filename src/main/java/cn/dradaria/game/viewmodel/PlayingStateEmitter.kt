/*
 * Emits true when the playback status is paused, prepared or playing, and false for any other
 * status, logging the result under the model's tag.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.game.video.PlayStatus
import cn.dradaria.neostore.utils.NeoLog as AppLog

/**
 * 发射当前是否处于暂停、已准备或播放中状态
 * @receiver LiveDataScope<Boolean>
 * @param status PlayStatus
 * @param model PCGameDetailsViewModel
 */
suspend fun LiveDataScope<Boolean>.emitPlayingState(
    status: PlayStatus,
    model: PCGameDetailsViewModel
) {
    // Paused counts as playing here, so a paused video still reports true.
    val isPlaying = arrayListOf(
        PlayStatus.PAUSE,
        PlayStatus.PREPARED,
        PlayStatus.PLAYING
    ).contains(status)
    AppLog.infoWithTag(model.tag, "当前是否播放状态 playStatus=$status, $isPlaying")
    emit(isPlaying)
}
