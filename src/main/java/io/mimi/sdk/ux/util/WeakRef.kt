package io.mimi.sdk.ux.util

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/**
 * Delegate extension that helps to manage weak references in fields
 * @param value can be any value according to the type parameter. It will be wrapped in "WeakReference" wrapper
 */
internal class WeakRef<T : Any>(value: T? = null) {
    /**
     * Null both when nothing was set and when the referent was collected.
     */
    private var ref: WeakReference<T>? = null

    init {
        if (value != null) {
            ref = WeakReference(value)
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Assigning null drops the wrapper instead of wrapping null.
        ref = if (value != null) WeakReference(value) else null
    }
}
