/*
 * Two-argument function object that ignores its receiver and index and always returns the stored
 * layout.
 */
package com.zenverex.gtouch.sdk.dev.fragement

import kotlin.jvm.internal.Lambda

internal class BtnLightingLambda9Type2(
    private val layout: Int,
) : Lambda<Int>(2), Function2<Any, Int, Int> {
    override fun invoke(
        receiver: Any,
        index: Int,
    ): Int {
        return layout
    }
}
