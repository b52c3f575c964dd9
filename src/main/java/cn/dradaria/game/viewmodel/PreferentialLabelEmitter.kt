/*
 * Emits the label with a localized discount prefix, or an empty string when the label is null or
 * empty.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R

/**
 * 发射“优惠” 字样，如果输入为空，则发射""
 * @receiver LiveDataScope<String>
 * @param label String?
 */
suspend fun LiveDataScope<String>.emitPreferentialLabel(label: String?) {
    if (label.isNullOrEmpty()) {
        emit("")
    } else {
        emit(getStringValue(R.string.fh_preferential) + label)
    }
}
