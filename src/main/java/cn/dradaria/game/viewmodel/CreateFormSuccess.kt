/*
 * Stores a response's data in the view model's createFrom holder.
 */
package cn.dradaria.game.viewmodel

import cn.dradaria.device.apiservice.Rsp
import cn.dradaria.device.entity.CreateFrom

internal suspend fun PCGameDetailsViewModel.createFormSuccess(rsp: Rsp<CreateFrom>) {
    createFrom.value = rsp.data
}
