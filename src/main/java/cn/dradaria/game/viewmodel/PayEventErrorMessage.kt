/*
 * Shows a throwable's message as a toast, skipping null messages.
 */
package cn.dradaria.game.viewmodel

import cn.dradaria.baseres.utils.showToast

fun showErrorMessage(it: Throwable) {
    it.message?.let { it1 -> showToast(it1, 0) }
}
