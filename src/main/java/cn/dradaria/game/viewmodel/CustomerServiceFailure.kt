package cn.dradaria.game.viewmodel

import cn.dradaria.baseres.utils.showToast

/**
 * Shows nothing when the message is null, and changes no ViewModel state.
 */
internal fun showCustomerServiceFailure(throwable: Throwable) {
    throwable.message?.showToast(0)
}
