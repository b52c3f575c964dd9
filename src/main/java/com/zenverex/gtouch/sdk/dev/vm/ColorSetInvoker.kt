/*
 * Packs a set of shared Ref boxes and request arguments into a one-argument function. When
 * invoked, it hands all of them, plus the callback it receives, to
 * LightingViewModel.onColorSetResult and returns that call's value, so the caller and that method
 * share the result, index and done state.
 */
package com.zenverex.gtouch.sdk.dev.vm

import com.zenverex.sdk.gcm.parameters.lighting.frame.ColorQueryOrSetCallback
import com.zenverex.sdk.gcm.parameters.lighting.frame.ColorSetParameters
import kotlin.jvm.internal.Ref

class ColorSetInvoker(
    val resultRef: Ref.ObjectRef<GcmResult<ColorQueryOrSetResult>>,
    val indexRef: Ref.IntRef,
    val startIndex: Int,
    val count: Int,
    val payload: ByteArray,
    val parameters: ColorSetParameters,
    val doneRef: Ref.BooleanRef
) : Function1<Any, Any> {
    override operator fun invoke(p1: Any): Any {
        // Any argument that is not a ColorQueryOrSetCallback makes this cast throw
        // ClassCastException.
        val callback = p1 as ColorQueryOrSetCallback
        return LightingViewModel.onColorSetResult(
            resultRef,
            indexRef,
            startIndex,
            count,
            payload,
            parameters,
            doneRef,
            callback
        )
    }
}
