/*
 * Emits a game's about text into a LiveData builder, or an empty string when it is absent.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.device.entity.AppGameInfoVo

suspend fun LiveDataScope<String>.emitAboutGame(game: AppGameInfoVo) {
    val aboutGame = game.aboutGame ?: ""
    emit(aboutGame)
}
