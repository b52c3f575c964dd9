/*
 * Byte version of the non-null observable field, starting at 0; reading a stored null throws.
 */
package com.zenverex.gtouch.sdk.util.observablefield

import androidx.databinding.ObservableField

class ByteObservableField(value: Byte = 0) : ObservableField<Byte>(value) {
    override fun get(): Byte {
        return super.get()!!
    }
}
