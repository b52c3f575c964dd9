/*
 * Emits the status icon for a form detail into a LiveData builder scope, or null so that observers
 * drop any earlier icon.
 */
package cn.dradaria.game.viewmodel

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveDataScope
import cn.dradaria.device.R
import cn.dradaria.device.entity.FormInfoDetail
import cn.dradaria.neostore.ContextHolder

/**
 * 根据 [FormInfoDetail.status] 选择状态图标。
 * - status=0（待支付）：未支付图标
 * - status=3：成功图标
 * - 其他：不显示图标
 */
suspend fun LiveDataScope<Drawable?>.emitStatusIcon(detail: FormInfoDetail) {
    // Each branch emits exactly once, so the latest value matches this detail.
    when (detail.status) {
        0 -> emit(ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.ic_fh_unpaid))
        3 -> emit(ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.ic_fh_success))
        else -> emit(null)
    }
}
