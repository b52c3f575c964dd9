/*
 * Emits the time-left label with the given time appended, no separator added.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R

suspend fun LiveDataScope<String>.emitTimeLeft(time: String) = emit(getStringValue(R.string.fh_time_left) + time)
