/*
 * Pairs one button config with its mapped name id, mapped image id and KeyMapping object, which
 * default to 0, 0 and null.
 */
package com.zenverex.gtouch.sdk.entity

import androidx.databinding.BaseObservable
import com.zenverex.gtouch.sdk.dev.comfig.ButtonConfigItem
import com.zenverex.sdk.device.config.base.KeyMapping

/**
 * Data-class equality compares all four properties, including the three mutable ones.
 */
data class ButtonSettingItemEntity(
    val buttonModel: ButtonConfigItem,
    var mappingButtonId: Int = 0, // 映射的按键名称
    var mappingButtonResId: Int = 0, // 映射的按键image
    var keyMapping: KeyMapping? = null // 按键映射关系类对象
) : BaseObservable()
