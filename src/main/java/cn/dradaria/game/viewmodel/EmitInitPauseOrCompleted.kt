/*
 * Emits true only for the initial, paused or completed playback states, otherwise false.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope

import cn.dradaria.game.video.PlayStatus

suspend fun LiveDataScope<Boolean>.emitInitPauseOrCompleted(status: PlayStatus) {
    emit(status in listOf(
        PlayStatus.INIT, PlayStatus.PAUSE, PlayStatus.COMPLETED))
}
