/*
 * Emits true when the order's status is 0, and false otherwise, including null.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.device.entity.FormInfoDetail

suspend fun LiveDataScope<Boolean>.emitStatusIsZero(detail: FormInfoDetail) = emit(detail.status == 0)
