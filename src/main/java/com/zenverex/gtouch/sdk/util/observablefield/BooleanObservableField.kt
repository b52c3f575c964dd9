/*
 * Observable Boolean for data binding whose get() never returns null; a stored null throws when
 * read.
 */
package com.zenverex.gtouch.sdk.util.observablefield

import androidx.databinding.ObservableField

class BooleanObservableField(value: Boolean = false) : ObservableField<Boolean>(value) {
    override fun get(): Boolean {
        return super.get()!!
    }
}
