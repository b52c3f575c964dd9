/*
 * Emits the order-number text by filling the order's orderSn into the order-number string
 * resource's format.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.baseres.utils.getString
import cn.dradaria.device.R
import cn.dradaria.device.entity.FormInfoDetail

suspend fun LiveDataScope<String>.emitOrderNumber(detail: FormInfoDetail) = emit(getString(R.string.fh_order_num).format(detail.orderSn))
