/*
 * Runs the lighting reset in a child coroutine and shows a success or failure toast and log; it
 * always reloads the device's current config afterward.
 */
package com.zenverex.gtouch.sdk.dev.fragement

import com.hjq.toast.ToastUtils
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.showResetResult(fragment: BtnLightingFragment) {
    try {
        // Passing SupervisorJob as the job detaches this async from the scope's job, so a failure
        // is caught by await instead of cancelling the caller.
        async(SupervisorJob()) {
            fragment.resetBtnLighting()
        }.run {
            val result = runCatching { await() }
            if (result.isSuccess) {
                LogUtils.info(fragment.tag, "恢复默认 成功")
                ToastUtils.show(R.string.reset_success)
            } else {
                LogUtils.warn(fragment.tag, "恢复默认 失败")
                ToastUtils.show(R.string.reset_fail)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.warn(fragment.tag, "恢复默认 失败", e)
        ToastUtils.show(R.string.reset_fail)
    } finally {
        // Runs on success, on failure and on a thrown exception.
        fragment.getDevCurCfg(true)
    }
}
