/*
 * Wraps one sub-menu list entry as an observable data-class menu row.
 */
package com.zenverex.gtouch.sdk.entity

import androidx.databinding.BaseObservable

data class ControllerMenuItemEntity(val subMenu: DeviceInfoNewEntity.DataEntity.ListEntity) : BaseObservable()
