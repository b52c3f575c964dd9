/*
 * Emits the given text unchanged into the LiveData scope.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope

suspend fun LiveDataScope<String?>.emitText(text: String) {
    emit(text)
}
