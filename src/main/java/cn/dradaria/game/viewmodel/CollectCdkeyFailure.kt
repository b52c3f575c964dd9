package cn.dradaria.game.viewmodel

import cn.dradaria.baseres.utils.showToast

/**
 * Loading is cleared even when the throwable has no message and no toast appears.
 */
internal fun PCGameOrderDetailsViewModel.showCollectCdkeyFailure(throwable: Throwable) {
    throwable.message?.showToast(0)
    loading.value = false
}
