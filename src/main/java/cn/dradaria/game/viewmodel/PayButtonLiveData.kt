/*
 * Wraps the pay-button text logic in a liveData builder, so the returned LiveData runs
 * emitPayButtonText and emits its text when it becomes active.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import cn.dradaria.device.entity.AppGameInfoVo
import cn.dradaria.device.entity.CommondityItem

/**
 * 计算按钮的文案内容
 * @param selectedItem CommondityItem?
 * @param appDetail AppGameInfoVo
 */
fun payButtonLiveData(
    selectedItem: CommondityItem?,
    appDetail: AppGameInfoVo
): LiveData<String> = liveData {
    emitPayButtonText(selectedItem, appDetail)
}
