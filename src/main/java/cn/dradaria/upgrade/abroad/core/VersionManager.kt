/*
 * Deduplicates version requests: concurrent callers share one async job that waits for init
 * readiness and then calls the repository.
 */
package cn.dradaria.upgrade.abroad.core

import cn.dradaria.upgrade.abroad.repository.AbroadRepository
import cn.dradaria.upgrade.http.VersionResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 版本管理器
 */
internal class VersionManager(
    private val repository: AbroadRepository,
    private val initManager: InitManager
) {

    private val mutex = Mutex()
    private var requestJob: Deferred<VersionResult?>? = null

    suspend fun requestVersion(): VersionResult? {
        // 明确加锁
        mutex.withLock {
            // 已有请求，直接复用
            requestJob?.let {
                // A finished job is not reused, so each call after completion starts a fresh
                // request.
                if (it.isActive) return it.await()
            }

            // 开启新的真实请求
            requestJob = AppScope.instance.scope.async {
                initManager.awaitReady()
                repository.requestUpgradeSync()
            }
        }

        // 锁外 await
        return requestJob!!.await()
    }
}
