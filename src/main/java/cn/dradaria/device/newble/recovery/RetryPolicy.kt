package cn.dradaria.device.newble.recovery

import kotlin.math.min
import kotlin.math.pow

/**
 * L2-L4 恢复层的统一重试策略配置。
 *
 * 控制各层重试的最大次数、延迟和退避参数，并提供多套预设策略。
 *
 * @property connectTimeoutMs     单次连接超时（毫秒）
 * @property maxAttempts          连接重试总次数
 * @property maxFastRetries       最大快速重试次数
 * @property baseRetryDelayMs     指数退避的初始延迟
 * @property maxRetryDelayMs      最大重试延迟上限
 * @property fastRetryDelayMs     快速重试间隔
 * @property base257DelayMs       status=257 专用：3s 基准延迟
 * @property backoffMultiplier    指数退避因子
 * @property maxL2Attempts        L2 快速重试最大次数
 * @property maxL3Attempts        L3 退避重试最大次数
 * @property maxL4Attempts        L4 最大尝试次数
 * @property allowScanReconnect   是否允许扫描重连
 * @property l4EnabledErrorCodes  触发 L4 的错误码集合
 */
data class RetryPolicy(
    val connectTimeoutMs: Long = 20000L,
    val maxAttempts: Int = 3,
    val maxFastRetries: Int = 3,
    val baseRetryDelayMs: Long = 1000L,
    val maxRetryDelayMs: Long = 10000L,
    val fastRetryDelayMs: Long = 500L,
    val base257DelayMs: Long = 3000L,
    val backoffMultiplier: Double = 2.0,
    val maxL2Attempts: Int = 1,
    val maxL3Attempts: Int = 3,
    val maxL4Attempts: Int = 2,
    val allowScanReconnect: Boolean = true,
    val l4EnabledErrorCodes: Set<Int> = setOf(133, 257, 147, -3)
) {
    /**
     * 计算 status=257 专用线性退避延迟。
     *
     * 线性退避：delay = base257DelayMs * attempt (最大 maxRetryDelayMs)。
     */
    fun linearDelayMs(attempt: Int): Long {
        // With defaults: attempt 1 gives 3000, 2 gives 6000, and 4 would give 12000, capped to
        // 10000. Attempt 0 gives 0.
        return min(base257DelayMs * attempt, maxRetryDelayMs)
    }

    /**
     * 指数退避：delay = baseRetryDelayMs * backoffMultiplier^(attempt - 1) (最大 maxRetryDelayMs)。
     */
    fun exponentialDelayMs(attempt: Int): Long {
        // With defaults: attempt 1 gives 1000, 3 gives 4000, and 5 would give 16000, capped to
        // 10000. Huge attempts overflow to infinity, toLong saturates, and the cap still holds.
        val delay = (baseRetryDelayMs * backoffMultiplier.pow(attempt - 1)).toLong()
        return min(delay, maxRetryDelayMs)
    }

    /**
     * Presets change only the named fields, so PERSISTENT starts at 100 ms but keeps the default
     * 10000 cap.
     */
    companion object {
        val DEFAULT = RetryPolicy()
        val QUICK = RetryPolicy(
            connectTimeoutMs = 15000L,
            baseRetryDelayMs = 500L,
            maxL2Attempts = 2,
            maxL3Attempts = 5
        )
        val STANDARD = RetryPolicy(
            connectTimeoutMs = 30000L,
            baseRetryDelayMs = 3000L,
            maxL2Attempts = 0,
            maxL3Attempts = 2,
            allowScanReconnect = false
        )
        val PERSISTENT = RetryPolicy(
            connectTimeoutMs = 60000L,
            baseRetryDelayMs = 100L,
            maxL2Attempts = 3,
            maxL3Attempts = 10,
            allowScanReconnect = true
        )
    }
}
