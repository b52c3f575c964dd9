/*
 * Shows a throwable's message as a toast; a null message shows nothing.
 */
package cn.dradaria.game.viewmodel

import cn.dradaria.baseres.utils.showToast
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.requestHotErrorToast(it: Throwable) = it.message?.let {
      showToast(it, 0)
    }
