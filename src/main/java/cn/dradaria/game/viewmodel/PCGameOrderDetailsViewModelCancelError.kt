/*
 * Toasts a failure's message; a null message shows nothing.
 */
package cn.dradaria.game.viewmodel

import cn.dradaria.baseres.utils.showToast
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.showCancelError(e: Throwable) {
    e.message?.showToast(0)
}
