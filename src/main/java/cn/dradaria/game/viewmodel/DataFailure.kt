/*
 * Shows a throwable's message to the user as a toast.
 */
package cn.dradaria.game.viewmodel

import cn.dradaria.baseres.utils.showToast

internal fun showDataFailure(throwable: Throwable) {
    // A null message shows no toast.
    throwable.message?.showToast(0)
}
