/*
 * Shows a response's message text as a toast, with duration argument 0.
 */
package cn.dradaria.game.viewmodel

import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.apiservice.Rsp

fun showRspMessage(rsp: Rsp<*>) {
    showToast(rsp.message, 0)
}
