/*
 * Carries a Chinese-language flag and a hotline string as an observable data-class value.
 */
package com.zenverex.gtouch.sdk.entity

import androidx.databinding.BaseObservable

data class ControllerMenuFooterEntity(
    var isZh: Boolean, // 是否是中文
    val consumerHotline: String // 客服热线
) : BaseObservable()
