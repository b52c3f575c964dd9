/*
 * Shows the throwable's message as a toast, and does nothing when it is null.
 */
package cn.dradaria.game.viewmodel

import cn.dradaria.baseres.utils.showToast

internal suspend fun createFormFailure(e: Throwable) {
    e.message?.let {
        showToast(it)
    }
}
