/*
 * Double version of the non-null observable field, starting at 0.0; reading a stored null throws.
 */
package com.zenverex.gtouch.sdk.util.observablefield

import androidx.databinding.ObservableField

class DoubleObservableField(value: Double = 0.0) : ObservableField<Double>(value) {
    override fun get(): Double {
        return super.get()!!
    }
}
