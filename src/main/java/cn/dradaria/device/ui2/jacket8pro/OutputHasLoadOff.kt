/*
 * Reacts to an output-has-load report by optionally showing a tip toast and then turning the
 * temperature control switch off.
 */
package cn.dradaria.device.ui2.jacket8pro

import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import com.hjq.toast.ToastUtils
import kotlin.jvm.internal.Ref

fun onOutputHasLoadOff(needShowToast: Ref.BooleanRef, activity: Jacket8ProActivityV3){
    if(needShowToast.element){
        ToastUtils.show(getStringValue(R.string.output_has_load_tips))
    }
    // The null-safe call skips the update when the binding has no such switch.
    activity.binding.swTempControl?.apply {
        isChecked = false
    }
}
