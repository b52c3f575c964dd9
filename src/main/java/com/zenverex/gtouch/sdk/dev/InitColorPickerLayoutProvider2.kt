/*
 * Builds a lambda that ignores its receiver and argument, always returning layout.
 */
package com.zenverex.gtouch.sdk.dev

fun initColorPickerLayoutProvider2(layout: Int): Any.(Int) -> Int = { _ ->
    layout
}
