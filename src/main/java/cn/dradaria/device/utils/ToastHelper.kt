/*
 * Shows toasts through ToastUtils but drops an exact repeat of the last shown message within 1.5
 * seconds. That message and its time are state shared by every caller of this singleton.
 */
package cn.dradaria.device.utils

import com.hjq.toast.ToastUtils

object ToastHelper {
    private var lastMessage: String? = null
    private var lastShownTime: Long = 0
    private const val DEDUPE_INTERVAL_MS = 1500L // 1.5秒内的重复消息会被过滤

    /**
     * 展示 Toast（带去重）
     * 注意：只过滤完全相同的文案，不同文案可以正常显示
     */
    fun showToast(
        message: String,
    ) {
        // Example: "Saved" at 0 ms shows, again at 1000 ms is dropped, and again at 1600 ms shows.
        // A skipped call does not update lastShownTime, and a different message in between resets
        // the check.
        val now = System.currentTimeMillis()
        
        // 如果消息完全相同且间隔太短，则跳过重复展示（去重）
        if (message == lastMessage && now - lastShownTime < DEDUPE_INTERVAL_MS) {
            return
        }
        
        // The toast on screen is cancelled so the new message replaces it rather than queueing
        // behind it.
        ToastUtils.cancel()
        
        ToastUtils.show(message)

        lastMessage = message
        lastShownTime = now
    }
}
