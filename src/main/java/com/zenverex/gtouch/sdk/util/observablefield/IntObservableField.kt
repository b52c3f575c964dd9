/*
 * Int version of the non-null observable field, starting at 0; reading a stored null throws.
 */
package com.zenverex.gtouch.sdk.util.observablefield

import androidx.databinding.ObservableField

class IntObservableField(value: Int = 0) : ObservableField<Int>(value) {
    override fun get(): Int {
        return super.get()!!
    }
}
