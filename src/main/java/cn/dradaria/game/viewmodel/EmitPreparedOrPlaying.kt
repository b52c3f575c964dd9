/*
 * Emits true only when the player status is prepared or playing, otherwise false.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope

import cn.dradaria.game.video.PlayStatus

suspend fun LiveDataScope<Boolean>.emitPreparedOrPlaying(status: PlayStatus) {
    emit(status in listOf(PlayStatus.PREPARED, PlayStatus.PLAYING))
}
