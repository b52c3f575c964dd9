package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.baseres.utils.getString
import cn.dradaria.device.R
import cn.dradaria.device.entity.CommondityItem

/**
 * 发射参考价格。
 * @receiver LiveDataScope<String>
 * @param list List<CommondityItem>?
 */
suspend fun LiveDataScope<String>.emitReferencePrice(list: List<CommondityItem>?) {
    // If several items are marked selected, only the first one is used.
    val selectedItem = list?.firstOrNull { it.versionSelected }
    // A null list, no selected item, and a null or empty old price all emit empty text.
    if (selectedItem?.oldPrice.isNullOrEmpty()) {
        emit("")
    } else {
        val format = getString(R.string.fh_price_reference)
        // The template's format specifier receives the old price string.
        emit(java.lang.String.format(format, selectedItem?.oldPrice))
    }
}
