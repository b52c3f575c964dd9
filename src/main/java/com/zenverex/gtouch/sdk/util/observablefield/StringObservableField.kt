/*
 * Open String version of the non-null observable field, starting empty; get() throws if null was
 * stored.
 */
package com.zenverex.gtouch.sdk.util.observablefield

import androidx.databinding.ObservableField

open class StringObservableField(value: String = "") : ObservableField<String>(value) {
    override fun get(): String {
        return super.get()!!
    }
}
