/*
 * Handles an output-has-load report with the same optional tip toast, then turns the temperature
 * control switch on and clears the super mode switch.
 */
package cn.dradaria.device.ui2.jacket8pro

import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import com.hjq.toast.ToastUtils
import kotlin.jvm.internal.Ref

fun onOutputHasLoad(needShowToast: Ref.BooleanRef, activity: Jacket8ProActivityV3){
    if(needShowToast.element){
        ToastUtils.show(getStringValue(R.string.output_has_load_tips))
    }
    activity.binding.apply {
        swTempControl?.isChecked = true
        swSuperMode?.isChecked = false
    }
}
