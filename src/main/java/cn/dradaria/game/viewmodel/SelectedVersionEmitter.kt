/*
 * Emits "已选:" plus the selected version name, or an empty string when nothing usable is selected.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.device.entity.CommondityItem

/**
 * 生成“已选:” + 已选版本名称
 * @receiver LiveDataScope<String>
 * @param list List<CommondityItem>?
 */
suspend fun LiveDataScope<String>.emitSelectedVersion(list: List<CommondityItem>?) {
    // Only the first item with versionSelected set is used.
    val versionName = list?.firstOrNull { it.versionSelected }?.versionName
    if (versionName.isNullOrEmpty()) {
        emit("")
    } else {
        emit("已选:" + versionName)
    }
}
