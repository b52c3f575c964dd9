/*
 * Holds two mutable flags, useSwitch and useXBox, both false by default.
 */
package com.zenverex.gtouch.sdk.entity

import androidx.databinding.BaseObservable

data class ButtonSettingHeadEntity(
    var useSwitch: Boolean = false,
    var useXBox: Boolean = false
) : BaseObservable()
