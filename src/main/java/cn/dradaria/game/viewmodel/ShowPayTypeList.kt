/*
 * Returns a new list without pay types of type 2 when the item's isHK is "1".
 */
package cn.dradaria.game.viewmodel

import cn.dradaria.device.entity.CommondityItem
import cn.dradaria.device.entity.PayType

/**
 * 支付方式区分香港与大陆地区
 */
internal suspend fun List<PayType>.showPayTypeList(
  item: CommondityItem?,): List<PayType> {
    return filter {
      // A null item keeps every pay type.
      !(it.type == 2 && item?.isHK == "1")
    }
  }
