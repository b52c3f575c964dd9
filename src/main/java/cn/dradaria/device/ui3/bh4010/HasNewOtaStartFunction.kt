/*
 * Zero-argument function object bound to a BH4010ActivityV2; invoking it calls the activity's
 * onClickStartOta.
 */
package cn.dradaria.device.ui3.bh4010

import kotlin.jvm.internal.FunctionReferenceImpl

internal class HasNewOtaStartFunction(val activity: BH4010ActivityV2):
    Function0<Unit>, FunctionReferenceImpl(0, activity, BH4010ActivityV2::class.java, "onClickStartOta", "onClickStartOta()V", 0) {
    override fun invoke() {
        activity.onClickStartOta()
    }
}
