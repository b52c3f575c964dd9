package cn.dradaria.game.viewmodel

import android.widget.Toast
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.apiservice.Rsp

fun showPayResultMessage(rsp: Rsp<*>) {
    // The server message is shown whatever the response code.
    showToast(rsp.message, Toast.LENGTH_SHORT)
}
