/*
 * Float version of the non-null observable field, starting at 0f; reading a stored null throws.
 */
package com.zenverex.gtouch.sdk.util.observablefield

import androidx.databinding.ObservableField

class FloatObservableField(value: Float = 0f) : ObservableField<Float>(value) {
    override fun get(): Float {
        return super.get()!!
    }
}
