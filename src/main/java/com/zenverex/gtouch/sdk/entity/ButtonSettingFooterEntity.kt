/*
 * Holds a single read-only title as an observable data-class value.
 */
package com.zenverex.gtouch.sdk.entity

import androidx.databinding.BaseObservable

data class ButtonSettingFooterEntity(val title: String) : BaseObservable()
