/*
 * Holds a nullable menu head entity and two observable flags: hidden starts false and visible
 * starts true, and nothing here keeps them opposite.
 */
package com.zenverex.gtouch.sdk.dev.vm

import androidx.lifecycle.ViewModel
import com.zenverex.gtouch.sdk.entity.ControllerMenuHeadEntity
import com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField

class MenuHeadViewModel : ViewModel() {

    var menuHead: ControllerMenuHeadEntity? = null
    var hidden = BooleanObservableField(false)
    var visible = BooleanObservableField(true)
}
