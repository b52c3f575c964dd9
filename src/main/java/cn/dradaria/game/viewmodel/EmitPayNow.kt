/*
 * Emits the localized pay-now label with the price appended directly, without any separator.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope

import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R

suspend fun LiveDataScope<String>.emitPayNow(price: String) {
    emit("${getStringValue(R.string.fh_pay_now)}$price")
}
